package com.c.a.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
    public void infoNeedsAStoredSerialAndIsCachedWithItsChecksum() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(DeviceInfoProvider.getInfo(context));

        context.getSharedPreferences("device_serial", Context.MODE_PRIVATE).edit()
                .putString("serial", "SN-42\n").commit();
        DeviceInfo info = DeviceInfoProvider.getInfo(context);
        assertEquals("SN-42", info.getSerial());
        Adler32 adler = new Adler32();
        adler.update((info.getFirstStart() + "SN-42" + info.getTimestamp() + info.getDeviceTag()
                + info.getMacAddress()).getBytes());
        assertEquals(adler.getValue(), info.getChecksum());
        assertSame(info, DeviceInfoProvider.getInfo(context));
    }
}
