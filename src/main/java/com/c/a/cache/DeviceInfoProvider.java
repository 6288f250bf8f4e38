/*
 * Builds one device record per process from a stored serial, the device tag, the MAC address and
 * the current time, keeps it in a static field, and gives it an Adler32 checksum over five of its
 * fields. getInfo is synchronized on the class and makes the record only on its first successful
 * call. createInfo also holds LOCK while it reads the serial and fills the record. LOCK is
 * package-private, so other code in this package can synchronize on the same object.
 */
package com.c.a.cache;

import android.content.Context;

import com.deviceid.core.util.common.DeviceIdentifiers;
import com.deviceid.core.util.common.StringUtils;

import java.util.zip.Adler32;

/**
 * 基础设备信息数据提供者
 * <p/>
 * <ul>
 * <li>提供设备基础信息数据</li>
 * <li>将基础设备信息进行缓存</li>
 * <li>提供基础信息校验码</li>
 * </ul>
 */
public class DeviceInfoProvider {
    /**
     * Stays null until createInfo returns a record, so a null result (for example an empty serial)
     * is not cached and the next call tries again.
     */
    private static DeviceInfo cachedInfo = null;

    static final Object LOCK = new Object();

    /**
     * Once a record is cached the context is ignored, even when it is null; before that, a null
     * context returns null and caches nothing.
     */
    public static synchronized DeviceInfo getInfo(Context context) {
        if (cachedInfo != null) {
            return cachedInfo;
        }
        if (context != null) {
            cachedInfo = createInfo(context);
            return cachedInfo;
        } else {
            return null;
        }
    }

    /**
     * The five fields are joined in a fixed order with no separator, so changing the order or the
     * set of fields changes every checksum; a null record gives 0.
     */
    static long checksum(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            String joined = String.format("%s%s%s%s%s",
                    deviceInfo.getFirstStart(),
                    deviceInfo.getSerial(),
                    deviceInfo.getTimestamp(),
                    deviceInfo.getDeviceTag(),
                    deviceInfo.getMacAddress());

            if (!StringUtils.isEmpty(joined)) {
                Adler32 checker = new Adler32();
                checker.reset();
                // getBytes uses the platform default charset, so the checksum depends on that
                // charset for any non-ASCII field text.
                checker.update(joined.getBytes());
                return checker.getValue();
            }
        }
        return 0L;
    }

    private static DeviceInfo createInfo(Context context) {
        if (context != null) {
            synchronized (LOCK) {
                // Reading the serial inside LOCK keeps it in step with other holders of LOCK; a
                // null or empty serial skips the whole block and returns null.
                String serial = DeviceSerialStore.getInstance(context).read();
                if (!StringUtils.isEmpty(serial)) {

                    // Only one trailing newline is dropped: "abc\n" becomes "abc", but "abc\n\n"
                    // becomes "abc\n".
                    if (serial.endsWith("\n")) {
                        serial = serial.substring(0, serial.length() - 1);
                    }

                    DeviceInfo deviceInfo = new DeviceInfo();
                    long timestamp = System.currentTimeMillis();
                    String deviceTag = DeviceIdentifiers.getDeviceTag(context);
                    String macAddress = DeviceIdentifiers.getMacAddress(context);
                    // firstStart gets the same value as deviceTag.
                    String firstStart = deviceTag;

                    // 配置数据
                    deviceInfo.setDeviceTag(deviceTag);
                    deviceInfo.setFirstStart(firstStart);
                    deviceInfo.setTimestamp(timestamp);
                    deviceInfo.setMacAddress(macAddress);
                    deviceInfo.setSerial(serial);

                    // 完整校验
                    deviceInfo.setChecksum(checksum(deviceInfo));

                    return deviceInfo;
                }
            }
        }
        return null;
    }
}
