/*
 * Holds six device values as plain mutable fields, each with a getter and a setter. Nothing here
 * validates or derives a value: on a new instance the strings are null and the longs are 0, and
 * each value stays that way until its setter is called.
 */
package com.c.a.cache;

/**
 * 基础设备信息: the fields DeviceInfoProvider fills, and the checksum it computes over them.
 */
public class DeviceInfo {
    private String firstStart;
    private String serial;
    private long timestamp;
    private String deviceTag;
    private String macAddress;
    /**
     * Stays 0 until setChecksum is called; this class never computes it from the other fields.
     */
    private long checksum;

    public String getFirstStart() {
        return firstStart;
    }

    public void setFirstStart(String firstStart) {
        this.firstStart = firstStart;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDeviceTag() {
        return deviceTag;
    }

    public void setDeviceTag(String deviceTag) {
        this.deviceTag = deviceTag;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public long getChecksum() {
        return checksum;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }
}
