/*
 * Checks DeviceInfoProvider.getInfo on a fresh start. The first call must store a non-empty serial
 * under "serial" in the private "device_serial" preferences. It must return info that carries that
 * serial and an Adler-32 checksum over its fields. A second call must hand back the very same
 * cached object.
 */
package com.c.a.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.zip.Adler32;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoProviderTest {

    @Test
    public void freshStartStoresASerialAndCachesTheInfoWithItsChecksum() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceInfo info = DeviceInfoProvider.getInfo(context);

        // The serial is read straight from the preferences file, so the test proves the provider
        // persisted it and did not only keep it in memory.
        String stored = context.getSharedPreferences("device_serial", Context.MODE_PRIVATE)
                .getString("serial", null);
        assertFalse(stored == null || stored.isEmpty());
        assertEquals(stored, info.getSerial());
        // The checksum is recomputed over firstStart, serial, timestamp, device tag and MAC
        // address joined in that order. Adler-32 depends on byte order, so joining the fields in
        // any other order would give a different value.
        Adler32 adler = new Adler32();
        adler.update((info.getFirstStart() + stored + info.getTimestamp() + info.getDeviceTag()
                + info.getMacAddress()).getBytes());
        assertEquals(adler.getValue(), info.getChecksum());
        // assertSame, not assertEquals: the second call must return the cached instance rather
        // than build an equal one.
        assertSame(info, DeviceInfoProvider.getInfo(context));
    }
}
