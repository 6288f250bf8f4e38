/*
 * Robolectric tests for the ID-photo flow: picking a package, then either taking a picture through
 * the camera screen or choosing album photos. Either way the result is previewed, saved as a work
 * and ordered. A third test starts the camera screen alone on a phone with one flashless back
 * camera, no storage card and an unreachable server, and checks that the screen keeps working. The
 * Lens shadow, installed through @Config, replaces Robolectric's camera for every test here. Its
 * static flashless switch is shared between tests, and withFlash resets it after each one.
 * packageChosen and savedAndOrdered are the opening and closing steps that the first two tests
 * share.
 */
package com.obrobex.meitu.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.gson.JsonObject;
import com.obrobex.meitu.Phone;
import com.obrobex.meitu.R;
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.obrobex.meitu.ui.home.activity.idphoto.IdPhotoPreviewActivity;
import com.obrobex.meitu.ui.home.activity.idphoto.IdPhotoSelectActivity;
import com.obrobex.meitu.ui.home.activity.idphoto.IdPhotoTakeActivity;
import com.obrobex.meitu.ui.home.activity.yishu.YishuFinishActivity;
import com.obrobex.meitu.ui.main.UploadActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.List;

@Config(shadows = IdPhotoTest.Lens.class)
public class IdPhotoTest extends ProductTest {

    /**
     * Robolectric's camera, whose picture is a real frame (a grey 400x300 JPEG) rather than no bytes;
     * as a phone's camera it takes one only from a running preview, which stops, hands it over on the
     * main looper, and refuses a flash mode it lacks.
     */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        /** The phone's cameras have no flash. */
        static boolean flashless;

        /**
         * Removing both keys makes getSupportedFlashModes and getFlashMode return null, as on a
         * camera with no flash.
         */
        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters params = super.getParameters();
            if (flashless) {
                params.remove("flash-mode-values");
                params.remove("flash-mode");
            }
            return params;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Stopping the preview makes a second takePicture before the preview restarts fail, as
            // a real camera does; the double tap in the third test exercises this.
            if (!isPreviewing()) throw new RuntimeException("takePicture failed");
            stopPreview();
            Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The callbacks are posted rather than called, so they run on the main looper after
            // takePicture has returned, in the shutter-then-JPEG order.
            new Handler(Looper.getMainLooper()).post(() -> {
                shutter.onShutter();
                jpeg.onPictureTaken(out.toByteArray(), null);
            });
        }

        @Implementation
        protected void setParameters(Camera.Parameters params) {
            // A flash mode the camera does not list is refused. For example, with flashless set
            // the list is null, so any non-null flash mode throws here.
            List<String> flash = params.getSupportedFlashModes();
            if (params.getFlashMode() != null && (flash == null || !flash.contains(params.getFlashMode()))) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(params);
        }
    }

    /**
     * flashless is static, so it is cleared after each test, or later tests would inherit a camera
     * without flash.
     */
    @After
    public void withFlash() {
        Lens.flashless = false;
    }

    /** The camera screen's surface appears, as on a phone. */
    private static void previewShown(Phone phone) {
        SurfaceView surface = view(phone, R.id.camera_preview);
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
            c.surfaceChanged(surface.getHolder(), 0, 1080, 1920);
        }
    }

    /** From the home entry to the package screen, a package chosen after the harmless mistake of none. */
    private Phone packageChosen() {
        Phone phone = home(R.id.zhengzhao);
        tap(phone, R.id.btn_next);
        phone.settle(1000);
        assertEquals(IdPhotoSelectActivity.class, phone.current.getClass());
        tap(phone, R.id.btn_make);
        assertEquals("请选择您需要的套餐", ShadowToast.getTextOfLatestToast());
        assertEquals(IdPhotoSelectActivity.class, phone.current.getClass());
        tapItem(phone, R.id.cardselect, 0);
        tapItem(phone, R.id.cardselect, 2);
        assertTrue(phone.texts().contains("冲印单价：25.0元 [含电子版]"));
        RecyclerView packages = view(phone, R.id.cardselect);
        assertFalse(packages.getChildAt(0).isSelected());
        assertTrue(packages.getChildAt(2).isSelected());
        return phone;
    }

    /** The ID-photo work is saved (category 11), shown without share, and ordered as type 11 at its package's price. */
    private void savedAndOrdered(Phone phone, int pieces) throws Exception {
        // The preview screen is kept so returned can hand the upload screen's result back to it.
        Activity preview = phone.current;
        tapRight(phone, R.id.toolbar);
        assertEquals(UploadActivity.class, phone.current.getClass());
        // Peeking does not consume the queue; the check is that the toolbar action started only
        // the upload screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        returned(phone, preview);
        assertEquals(YishuFinishActivity.class, phone.current.getClass());
        assertFalse(phone.texts().contains("分享"));
        JsonObject work = newestWork();
        assertEquals(11, work.get("category").getAsInt());
        assertEquals("一寸8张+二寸4张", work.get("work_name").getAsString());
        // pieces is the number of photos the work was made from, which the work's description ends
        // with.
        assertTrue(work.get("works_normval").getAsString().endsWith("共" + pieces + "张"));
        address(user.getId(), "张三", "浙江省杭州市西湖区");
        tap(phone, R.id.buy);
        assertEquals(CreateOrderActivity.class, phone.current.getClass());
        phone.settle(1000);
        assertTrue(phone.texts().contains("证件照套餐"));
        paysTheShownTotal(phone, "35.0");
    }

    @Test
    public void aPhotoTakenWithTheCameraOverABackgroundIsSavedAndOrdered() throws Exception {
        // Two cameras, back as id 0 and front as id 1, plus mounted external storage with its
        // directory present, so the taken picture can be written.
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        Phone phone = packageChosen();
        tap(phone, R.id.btn_make);
        assertEquals(IdPhotoTakeActivity.class, phone.current.getClass());
        previewShown(phone);
        tap(phone, R.id.btn_switch_camera);
        // One switch moves to the front camera (id 1); the second returns to the back camera
        // before the flash is toggled.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        tap(phone, R.id.btn_switch_camera);
        tap(phone, R.id.btn_flash_mode);

        tap(phone, R.id.back_change);
        phone.settle(1000);
        RecyclerView backgrounds = view(phone, R.id.rv_diwen);
        // The stub server offers exactly two backgrounds, and the first is picked before the
        // picture is taken.
        assertEquals(2, backgrounds.getChildCount());
        tap(phone, backgrounds.getChildAt(0).findViewById(R.id.bg));
        tap(phone, R.id.take_idphoto);
        assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
        assertEquals(IdPhotoPreviewActivity.class, phone.current.getClass());
        savedAndOrdered(phone, 2);
    }

    @Test
    public void twoAlbumPhotosAreUploadedOnceAsOneWork() throws Exception {
        Phone phone = packageChosen();
        tap(phone, R.id.btn_select);
        chooseAll(phone);
        assertEquals(IdPhotoPreviewActivity.class, phone.current.getClass());
        savedAndOrdered(phone, 2);
        // Two album photos must produce one work for the user, not one work per photo.
        assertEquals(1, post("api/getWorks", "uid=" + user.getId()).getAsJsonArray("data").size());
    }

    /** A phone with one camera (back, no flash), no storage card and then no network: the camera screen stays usable. */
    @Test
    public void theCameraScreenOutlastsAnUnsavedPictureNoBackgroundsAndNoFrontCamera() throws Exception {
        // Camera infos are static in ShadowCamera, so they are cleared before only a back camera
        // is registered.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK));
        Lens.flashless = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Opens the camera screen directly, with the package name and price extras the package
        // screen would pass.
        Phone phone = Phone.open(IdPhotoTakeActivity.class, new Intent().putExtra("IDPHOTOGRAPHIC", "一寸8张").putExtra("PRICE", 15.0));
        previewShown(phone);
        View take = view(phone, R.id.take_idphoto);
        // Two clicks before the looper runs: the second reaches the camera after the first has
        // stopped the preview, and the screen must survive it.
        take.performClick();
        take.performClick();
        phone.run(100);
        assertEquals("没有检测到内存卡", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(phone, R.id.take_idphoto);
        assertEquals("没有检测到内存卡", ShadowToast.getTextOfLatestToast());

        // With meitu.server pointed at a host under the reserved .invalid domain, which never
        // resolves, the background list cannot load; the take button and the background toggle
        // must still come back visible.
        System.setProperty("meitu.server", "http://nohost.invalid/");
        tap(phone, R.id.back_change);
        phone.until(() -> view(phone, R.id.take_idphoto).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(phone, R.id.back_change).getVisibility());

        // With one camera and no flash, switching and toggling the flash must neither crash nor
        // trip Lens's setParameters check, and after a screen touch a picture can still be tried.
        tap(phone, R.id.btn_switch_camera);
        tap(phone, R.id.btn_flash_mode);
        phone.current.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        tap(phone, R.id.take_idphoto);
        assertEquals(IdPhotoTakeActivity.class, phone.current.getClass());
    }

    private static Camera.CameraInfo info(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }
}
