/*
 * Runs a full-screen camera screen for taking an ID photo against a chosen background. The
 * photographic string and price arrive as extras. The camera opens when the preview surface is
 * created, and startPreview configures and starts it, guarded by the previewing flag. The user can
 * pick a background and example image from a server list, tap to focus, pinch to zoom, cycle flash
 * modes and switch between back and front cameras. A capture decodes and rotates the JPEG, saves
 * it, draws the background stretched over a copy, saves that too, opens IdPhotoPreviewActivity
 * with both paths, and then restarts the preview.
 */
package com.obrobex.meitu.ui.home.activity.idphoto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.obrobex.meitu.R;
import com.obrobex.meitu.model.BackgroundBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.CameraUtils;
import com.obrobex.meitu.util.response.ResultCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.util.PermissionHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the preview surface's callback and as the click listener for the camera-switch and
 * flash buttons. The capture and background buttons use buttonListener instead.
 */
public class IdPhotoTakeActivity extends Activity implements SurfaceHolder.Callback,View.OnClickListener {
    private static final String TAG = "data";
    private SurfaceHolder holder;
    private Camera camera;
    private SurfaceView preview;
    private Point screenSize;
    private SimpleDraweeView backgroundImage;
    private SimpleDraweeView exampleImage;
    private Button takeButton;
    private Button changeButton;
    /**
     * Distance between the first two fingers at the previous pinch event. The next event compares
     * against it to choose the zoom direction.
     */
    private float lastSpacing = 1;
    /**
     * Passed to IdPhotoPreviewActivity as the type of the two images sent after a capture.
     */
    public static final int TYPE_ID = 2;
    public static final int REQUEST_CODE = 31;
    private ToneGenerator toneGenerator;
    private ImageView switchCameraButton;
    private ImageView flashButton;
    /**
     * True from a startPreview on an open camera until releaseCamera, onPause or the capture
     * callback resets it. Touch handling and takePhoto do nothing while it is false.
     */
    private boolean previewing = false;
    /**
     * True from takePhoto until the picture callback's finally block, so further capture taps are
     * ignored in between.
     */
    private boolean capturing = false;
    private RecyclerView backgroundList;
    private ArrayList<BackgroundBean> backgrounds;
    /**
     * Runs parallel to flashIcons: entry i here is shown with icon i, and flashIndex walks both
     * arrays in this order.
     */
    private String[] flashModes = {Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_ON, Camera
            .Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH};
    private int[] flashIcons = {R.drawable.ic_camera_top_bar_flash_auto_normal, R.drawable
            .ic_camera_top_bar_flash_on_normal, R.drawable.ic_camera_top_bar_flash_off_normal, R.drawable
            .ic_camera_top_bar_flash_torch_normal};
    private String photographic;
    private double price;
    /**
     * Selects which side to open. switchCamera flips it before reopening, and the picture callback
     * uses it to choose the rotation.
     */
    private boolean frontFacing = false;

    /**
     * Launches the camera screen only from the permission helper's granted callback. The two
     * values go under the keys that onCreate reads back.
     */
    public static void start(final Activity context, final String photographic, final double price) {
        new PermissionHelper(context).request(new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                context.startActivity(new Intent(context, IdPhotoTakeActivity.class).putExtra("IDPHOTOGRAPHIC", photographic)
                .putExtra("PRICE", price));
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photographic = getIntent().getStringExtra("IDPHOTOGRAPHIC");
        // Defaults to -1 when the extra is missing.
        price = getIntent().getDoubleExtra("PRICE", -1);

        // Both window changes must come before setContentView, because requesting a window feature
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_idphoto_take);

        screenSize = CameraUtils.getScreenSize(this);
        preview = findViewById(R.id.camera_preview);
        exampleImage = findViewById(R.id.back_image2);
        backgroundImage = findViewById(R.id.back_image1);
        takeButton = findViewById(R.id.take_idphoto);
        changeButton = findViewById(R.id.back_change);
        switchCameraButton = findViewById(R.id.btn_switch_camera);
        flashButton = findViewById(R.id.btn_flash_mode);
        backgroundList = findViewById(R.id.rv_diwen);
        takeButton.setOnClickListener(buttonListener);
        changeButton.setOnClickListener(buttonListener);
        switchCameraButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        // The camera is not opened here. surfaceCreated opens it once the holder reports a
        // surface, and surfaceChanged then starts the preview.
        holder = preview.getHolder();
        holder.addCallback(this);
        // Push-buffer type is what camera preview needs on older platforms. Newer ones set it on
        // their own.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        exampleImage.setImageResource(R.drawable.backimg02);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If frontFacing is set but no front camera exists, camera stays null and startPreview
        // then does nothing.
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while the preview is running and the screen goes to the background.
        // Clearing both the field and the flag makes later startPreview calls skip until the
        // camera is reopened.
        if (camera != null && previewing) {
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // startPreview acts only on a non-null camera. After onPause has released it, this call
        // does nothing, and only openCamera gets a camera back.
        startPreview();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Runs after surfaceCreated, so the camera opened there is configured and started here. A
        // later size change does nothing because previewing is already true.
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    void releaseCamera() {
        // The null check lets this run twice safely. previewing is reset in every case, so the
        // next startPreview configures the camera from scratch.
        if (camera != null) {
            if (previewing) camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    void switchCamera() throws Exception{
        // Order matters here. The flag flips first so openCamera picks the new side, and the old
        // camera is released before opening because a held camera cannot be opened again.
        frontFacing = !frontFacing;
        releaseCamera();
        openCamera();
        startPreview();
    }

    @TargetApi(9)
    void openCamera() {
        if (!frontFacing) {
            camera = Camera.open();
        } else {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Scans every camera id and opens the one that reports front facing.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera = Camera.open(i);
                    frontFacing = true;
                }
            }
        }
    }

    public void startPreview() {
        // The previewing guard means calls from surfaceChanged, onRestart and switchCamera start
        // the preview only once per opened camera, and the capture callback starts it again.
        if (camera != null && !previewing) {
            Camera.Parameters parameters;
            try {
                parameters = camera.getParameters();
                // Flash mode is only forced for the back camera, and only where it has that mode.
                List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                if (!frontFacing && supportedFlashModes != null
                        && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                }
                // Set before configureParameters, which applies them.
                parameters.setPictureFormat(ImageFormat.JPEG);
                // Raw parameter key for JPEG quality, set to the top of its range.
                parameters.set("jpeg-quality", 100);
                configureParameters(parameters);
                // The surface must be attached before startPreview. An IOException from this call
                // skips startPreview and is only logged.
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            previewing = true;
        }
    }

    /**
     * Starts at 0, the auto entry of flashModes, which matches the mode startPreview sets on the
     * back camera.
     */
    int flashIndex = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_switch_camera:
                try {
                    switchCamera();
                } catch (Exception ex) {
                    // Camera.open throws a RuntimeException when it fails. Clearing the field here
                    // makes the flash branch skip on later taps.
                    camera = null;
                    ex.printStackTrace();
                }
                break;
            case R.id.btn_flash_mode:
                // No camera after a failed switch: nothing to set.
                if (camera == null) break;
                // Advances and wraps around. From 3, the torch entry, it goes to 4 and then back
                // to 0, auto.
                flashIndex++;
                if (flashIndex >= flashModes.length) {
                    flashIndex = 0;
                }
                Camera.Parameters params = camera.getParameters();
                List<String> supportedFlashModes = params.getSupportedFlashModes();
                // An unsupported mode keeps the old mode and icon, but the index still moves on.
                // The next tap then tries the following mode.
                if (supportedFlashModes != null && supportedFlashModes.contains(flashModes[flashIndex])) {
                    params.setFlashMode(flashModes[flashIndex]);
                    flashButton.setImageResource(flashIcons[flashIndex]);
                }
                camera.setParameters(params);
                break;
        }
    }

    /**
     * 设置最高质量分辨率
     *
     * @param parameters
     */
    public void configureParameters(Camera.Parameters parameters) {
        // setDisplayOrientation turns only the on-screen preview, not the JPEG data. That is why
        // the picture callback rotates the decoded bitmap itself.
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            camera.setDisplayOrientation(90);
        } else {
            camera.setDisplayOrientation(0);
        }
        // The first listed preview size is used as is, whatever its aspect ratio.
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes.size() > 0) {
            Camera.Size size = sizes.get(0);
            parameters.setPreviewSize(size.width, size.height);
        }

        // Picks the first size whose shorter side exceeds 2000, otherwise the first in the list.
        // For the list 1920x1080, 2592x1944, neither passes because 1080 and 1944 are not above
        // 2000, so 1920x1080 is used. A 4000x3000 entry would be taken at once.
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        if (pictureSizes.size() > 0) {
            Camera.Size luxuryPictureSize = pictureSizes.get(0);
            for (Camera.Size size : pictureSizes) {
                if (Math.min(size.width, size.height) > 2000) {
                    luxuryPictureSize = size;
                    break;
                }
            }
            parameters.setPictureSize(luxuryPictureSize.width, luxuryPictureSize.height);
            // This is the only setParameters call for this set. Preview size, flash mode and JPEG
            // settings are therefore applied only when picture sizes are listed.
            camera.setParameters(parameters);
        }
    }

    /**
     * Runs once per takePicture with the JPEG bytes. Any failure inside is only logged, and the
     * finally block resets the capture state.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {//定义拍照所得到的图片回调函数
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            BufferedOutputStream bos = null;
            BufferedOutputStream compositeBos = null;
            Bitmap resultPhoto = null;
            try {
                //第一步：解码要保存的图片
                resultPhoto = BitmapFactory.decodeByteArray(data, 0, data.length);

                // The rotation depends on the side in use: 90 degrees for the back camera and 270
                // for the front. The JPEG itself is not turned by setDisplayOrientation.
                if (!frontFacing) {
                    resultPhoto = CameraUtils.rotateBitmap(resultPhoto,90);
                }
                else{
                    resultPhoto = CameraUtils.rotateBitmap(resultPhoto,270);
                }


                // Without mounted external storage nothing is saved and no preview screen opens.
                // The finally block still restarts the preview.
                if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {

                    // The file names are fixed, so each capture overwrites the previous files.
                    // FileOutputStream truncates an existing file before writing.
                    File imageFile = new File(android.os.Environment.getExternalStorageDirectory(), "tydz.png");
                    if (!imageFile.exists()) {
                        imageFile.createNewFile();
                    }
                    bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                    resultPhoto.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    File compositeFile = new File(android.os.Environment.getExternalStorageDirectory(), "tydz1.png");
                    if (!compositeFile.exists()) {
                        compositeFile.createNewFile();
                    }
                    Bitmap backImage;
                    // Takes a snapshot of the background view at its on-screen size. createBitmap
                    // copies the cache before disabling it, because disabling the cache discards
                    // the cached bitmap.
                    backgroundImage.setDrawingCacheEnabled(true);
                    backImage = Bitmap.createBitmap(backgroundImage.getDrawingCache());
                    backgroundImage.setDrawingCacheEnabled(false);

                    // The source is the whole background and the destination the whole photo, so
                    // the background is stretched to fit. A 1080x1440 view over a 3000x4000 photo
                    // is scaled about 2.78 times on both axes.
                    previewRect = new Rect(0, 0, backImage.getWidth(), backImage.getHeight());
                    pictureRect = new Rect(0, 0, resultPhoto.getWidth(), resultPhoto.getHeight());

                    // The composite is a new bitmap of the photo's size, so the photo file saved
                    // above keeps only the camera image.
                    Bitmap tempBitmap = Bitmap.createBitmap(resultPhoto.getWidth(), resultPhoto.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas tempCanvas = new Canvas(tempBitmap);
                    //加载底图
                    tempCanvas.drawBitmap(resultPhoto, 0, 0, null);
                    //加载背景图
                    tempCanvas.drawBitmap(backImage, previewRect, pictureRect, null);
                    tempCanvas.save();
                    tempCanvas.restore();

                    compositeBos = new BufferedOutputStream(new FileOutputStream(compositeFile));
                    tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, compositeBos);
                    Toast.makeText(IdPhotoTakeActivity.this, "拍照成功", Toast.LENGTH_LONG).show();
                    // The composite path comes first, then the plain photo. The preview screen
                    // receives them in this order together with photographic, price and TYPE_ID.
                    ArrayList<String> files = new ArrayList<>();
                    files.add(compositeFile.getPath());
                    files.add(imageFile.getPath());
                    IdPhotoPreviewActivity.startWithImages(IdPhotoTakeActivity.this, files, photographic,price,TYPE_ID);
                } else {
                    Toast.makeText(IdPhotoTakeActivity.this, "没有检测到内存卡", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleanup and restarting the preview run after every capture attempt, including
                // one that opened no file. Any exception here is only logged.
                try {
                    // Streams are flushed before closing. Either may still be null when an
                    // exception came before it was opened.
                    if (bos != null) bos.flush();
                    if (compositeBos != null) compositeBos.flush();
                    if (bos != null) bos.close();
                    if (compositeBos != null) compositeBos.close();
                    if (resultPhoto != null) resultPhoto.recycle();
                    // previewing is reset before startPreview, since its guard would otherwise
                    // skip the restart.
                    IdPhotoTakeActivity.this.camera.stopPreview();
                    previewing = false;
                    startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the inner try, so a failed restart still lets takePhoto run
                // again.
                capturing = false;
            }
        }
    };

    private Rect previewRect, pictureRect;

    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            // Plays on the music stream at maximum volume, so the beep follows the media volume.
            if (toneGenerator == null) {
                //发出提示用户的声音
                toneGenerator = new ToneGenerator(
                        AudioManager.STREAM_MUSIC,
                        ToneGenerator.MAX_VOLUME
                );
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
        }
    };
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                Log.i(TAG, "onAutoFocus success=" + success);
            }
        }
    };

    private View.OnClickListener buttonListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.take_idphoto:
                    takePhoto();
                    break;
                case R.id.back_change:
                    //关闭大图片，显示List
                    backgroundList.setVisibility(View.VISIBLE);
                    findViewById(R.id.take_idphoto).setVisibility(View.GONE);
                    findViewById(R.id.back_change).setVisibility(View.GONE);

                    // Each tap on the change button fetches the list again and replaces the
                    // adapter.
                    HttpManager.instance.getBackground(11, new ResultCallback<ArrayList<BackgroundBean>>() {
                        @Override
                        public void success(ArrayList<BackgroundBean> response, String msg, int status, Gson gson) {
                            backgrounds = response;
                            BaseAdapter<BackgroundBean> baseAdapter = new BaseAdapter<BackgroundBean>(backgrounds, R
                                    .layout.item_diwen) {
                                @Override
                                public void onBind(int position, final BackgroundBean bean, ViewHolder holder) {
                                    SimpleDraweeView sd = holder.getView(R.id.bg);
                                    sd.setImageURI(bean.getImg());
                                    sd.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //展示背景大图片
                                            backgroundImage.setImageURI(bean.getImg());
                                            exampleImage.setImageURI(bean.getExample());
                                            findViewById(R.id.take_idphoto).setVisibility(View.VISIBLE);
                                            findViewById(R.id.back_change).setVisibility(View.VISIBLE);
                                            backgroundList.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            };
                            backgroundList.setAdapter(baseAdapter);
                        }

                        @Override
                        public void failed(String msg, int status) {
                            // No list to choose from: the buttons come back.
                            findViewById(R.id.take_idphoto).setVisibility(View.VISIBLE);
                            findViewById(R.id.back_change).setVisibility(View.VISIBLE);
                            backgroundList.setVisibility(View.GONE);
                        }

                        @Override
                        public void finished() {

                        }
                    });
                    break;
            }
        }
    };

    private void takePhoto() {
        // One capture at a time, and only from a running preview.
        if (capturing || !previewing) return;
        capturing = true;
        // takePicture is called right away without waiting for the focus result. The raw-image
        // callback is null, so only the JPEG callback receives data.
        camera.autoFocus(autoFocusCallback);
        camera.takePicture(shutterCallback, null, pictureCallback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int touchSize = event.getPointerCount();
        // Focus and zoom need an open camera with its preview running.
        if (!previewing) return true;
        // A single finger focuses on every event it produces, including move and up. Two or more
        // fingers zoom.
        if (touchSize == 1) {
            focusOnTouch(event, camera);
        } else {
            // ACTION_MASK drops the pointer index bits, so ACTION_POINTER_DOWN matches for any
            // finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastSpacing = spacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float spacing = spacing(event);
                    // Zoom changes by at most one step per move event. A spacing of 200 then 210
                    // zooms in one step, and an unchanged spacing changes nothing.
                    if (spacing > lastSpacing) zoom(true, camera);
                    else if (spacing < lastSpacing) zoom(false, camera);
                    lastSpacing = spacing;
                    break;
            }
        }
        return true;
    }

    /**
     * Measures the distance between the first two pointers only. For offsets of 3 and 4 it returns
     * 5.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Moves one step within 0 to getMaxZoom and stays put at either end. Cameras without zoom
     * support are left untouched.
     */
    private void zoom(boolean isZoomIn, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            int maxZoom = parameters.getMaxZoom();
            int curZoom = parameters.getZoom();
            if (isZoomIn) {
                if (curZoom < maxZoom) curZoom++;
            } else if (curZoom > 0) curZoom--;
            parameters.setZoom(curZoom);
            camera.setParameters(parameters);
        }
    }

    @TargetApi(14)
    public void focusOnTouch(MotionEvent event, Camera camera) {
        int width = this.getWindowManager().getDefaultDisplay().getWidth();//手机屏幕宽
        int height = this.getWindowManager().getDefaultDisplay().getHeight();//手机屏幕高
        Rect focusRect = CameraUtils.calculateTapArea(event.getX(), event.getY(), 1f, width, height);
        // Built from the same tap, with factor 1.5 for metering where focus uses 1.
        Rect meteringRect = CameraUtils.calculateTapArea(event.getX(), event.getY(), 1.5f, width, height);
        // Stops any focus in progress before the new areas are applied.
        camera.cancelAutoFocus();
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<>();
            focusAreas.add(new Camera.Area(focusRect, 800));
            parameters.setFocusAreas(focusAreas);
        } else {
            Log.i(TAG, "focus areas not supported");
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> meteringAreas = new ArrayList<>();
            meteringAreas.add(new Camera.Area(meteringRect, 800));
            parameters.setMeteringAreas(meteringAreas);
        } else {
            Log.i(TAG, "metering areas not supported");
        }
        // Saves the current focus mode here and sets it back on the camera once this focus attempt
        // completes.
        final String focusMode = parameters.getFocusMode();
        camera.setParameters(parameters);
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                Camera.Parameters params = camera.getParameters();
                params.setFocusMode(focusMode);
                camera.setParameters(params);
            }
        });
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
    }

    public static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        // Decoding with these options samples every second pixel in each dimension, which gives a
        // quarter of the pixels.
        decodeOptions.inSampleSize = 2;
    }
}
