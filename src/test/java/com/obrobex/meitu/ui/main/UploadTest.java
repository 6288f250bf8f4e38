/*
 * Tests the upload screen and OSSManager against the stub server's file storage. Each file is made
 * in PhoneAlbum and uploaded, then downloaded back from its returned URL so the bytes can be
 * compared. Other tests cover an empty start, a second single upload through one uploader, and
 * cancelling with back partway through.
 */
package com.obrobex.meitu.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ServerTest;
import com.obrobex.meitu.ui.home.PhoneAlbum;
import com.obrobex.meitu.util.OSSManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class UploadTest extends ServerTest {

    /**
     * Makes count photos that share one time but each have a different colour, then opens the
     * upload screen with their paths. colours has three entries, so count can be at most 3.
     */
    private static Phone upload(int count) throws Exception {
        ArrayList<String> files = new ArrayList<>();
        int[] colours = {0xFFFF0000, 0xFF00FF00, 0xFFFFFF00};
        for (int i = 0; i < count; i++) {
            files.add(PhoneAlbum.add("Camera", i + ".png", 1700134200000L, colours[i]).getPath());
        }
        return Phone.open(UploadActivity.class, new Intent().putStringArrayListExtra("IMGS", files));
    }

    /** Lets ms of real time pass with the screen busy, then runs what it queued meanwhile. */
    private static String tipsAfter(Phone phone, long ms) throws InterruptedException {
        // Real time passes first; then the main looper runs what was posted meanwhile, before the
        // tips text is read.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) phone.current.findViewById(R.id.tips)).getText().toString();
    }

    @Test
    public void uploadsEachFileToStorageAndHandsBackTheirUrlsInOrder() throws Exception {
        Phone phone = upload(3);
        String before = tipsAfter(phone, 700);
        assertTrue(before, before.startsWith("图片上传中"));
        // The tips text changes between readings 550 ms apart, so progress is shown while the
        // upload runs.
        assertNotEquals(before, tipsAfter(phone, 550));
        phone.settle(1500);

        // The screen sets REQUEST_CODE as its result code and puts the URLs under RESULT_KEY.
        assertEquals(UploadActivity.REQUEST_CODE, shadowOf(phone.current).getResultCode());
        ArrayList<String> urls = shadowOf(phone.current).getResultIntent().getStringArrayListExtra(UploadActivity.RESULT_KEY);
        ArrayList<String> files = phone.current.getIntent().getStringArrayListExtra("IMGS");
        assertEquals(3, urls.size());
        // URL i has to serve the bytes of file i, which checks the order as well as the content.
        for (int i = 0; i < 3; i++) {
            try (InputStream in = new URL(urls.get(i)).openStream()) {
                assertArrayEquals(Files.readAllBytes(Paths.get(files.get(i))), in.readAllBytes());
            }
        }
    }

    @Test
    public void startedWithoutImagesItCloses() {
        // With no IMGS extra, the screen finishes as soon as it opens.
        assertTrue(Phone.open(UploadActivity.class, new Intent()).current.isFinishing());
    }

    @Test
    public void oneUploaderSendsASecondSinglePhotoToo() throws Exception {
        Phone phone = Phone.open(Activity.class, new Intent());
        OSSManager uploader = new OSSManager(phone.current);
        ArrayList<String> urls = new ArrayList<>();
        OSSManager.UploadCallBack back = new OSSManager.UploadCallBack() {
            @Override
            public void onFileUploaded(String url) {
                urls.add(url);
            }
        };
        for (int i = 0; i < 2; i++) {
            File photo = PhoneAlbum.add("Camera", i + ".png", 1700134200000L, i == 0 ? 0xFFFF0000 : 0xFF00FF00);
            uploader.uploadSingle(photo.getPath(), back);
            // n is a final copy of the count, so the lambda can wait for this upload's callback.
            int n = i + 1;
            phone.until(() -> urls.size() == n);
            try (InputStream in = new URL(urls.get(i)).openStream()) {
                assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
            }
        }
    }

    @Test
    public void backAsksAndCancelsTheUpload() throws Exception {
        // A request that never ends holds the storage, so the first file is still on its way.
        Phone phone;
        try (Socket hold = new Socket("127.0.0.1", server.port())) {
            // The request promises a 9-byte body and sends none, so the server keeps waiting; the
            // socket stays open until the try block ends.
            hold.getOutputStream().write("PUT /hold HTTP/1.1\r\nHost: a\r\nContent-Length: 9\r\n\r\n".getBytes());
            phone = upload(3);
            phone.current.onBackPressed();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("确定取消上传吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
            // The positive button confirms the cancel, and the screen finishes.
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            phone.run(100);
            assertTrue(phone.current.isFinishing());
        }
        phone.settle(1500);
        // Even after the held request is closed and time passes, no result is handed back.
        assertNull(shadowOf(phone.current).getResultIntent());
    }
}
