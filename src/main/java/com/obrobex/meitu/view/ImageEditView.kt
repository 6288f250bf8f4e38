/*
 * Keeps one editable bitmap inside a layout of stacked panels and turns each panel's on-screen
 * edit into a new bitmap. loadImage decodes a sampled bitmap off the main thread into mBitmap,
 * setMode shows only the panels for the chosen EDIT_MODE, and apply bakes that mode's state into a
 * fresh bitmap, mostly through AsyncTask subclasses whose onPostExecute replaces mBitmap and calls
 * the ImageApply listener. The crop and text tasks map view coordinates back to bitmap pixels with
 * the inverse of the main image's view matrix. saveImage writes the current mBitmap as a PNG on a
 * plain thread.
 */
package com.obrobex.meitu.view

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.AsyncTask
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.blankj.utilcode.util.ImageUtils
import com.obrobex.meitu.R
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3
import com.xinlan.imageeditlibrary.editimage.view.CropImageView
import com.xinlan.imageeditlibrary.editimage.view.RotateImageView
import com.xinlan.imageeditlibrary.editimage.view.StickerView
import com.xinlan.imageeditlibrary.editimage.view.TextStickerView
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase
import com.zhy.autolayout.AutoRelativeLayout
import java.io.File
import java.util.UUID
import kotlin.math.max

class ImageEditView : AutoRelativeLayout {

    private lateinit var mMainImage: ImageViewTouch
    private lateinit var mStickerPanel: StickerView
    private lateinit var mCropPanel: CropImageView
    private lateinit var mRotatePanel: RotateImageView
    private lateinit var mTextStickerPanel: TextStickerView
    private lateinit var mWhiteBorderPanel: WhiteBorderView
    /**
     * The bitmap that every edit reads from and writes back to; setImageBitmap replaces it after
     * each successful edit, and LoadImageTask recycles the old one before storing a new one.
     */
    private var mBitmap: Bitmap? = null

    /**
     * Set true only when an edit result reaches the listener, and nothing here resets it.
     */
    var isEdited = false
        private set

    private lateinit var mContext: Context
    private var listener: ImageApply? = null
    /**
     * Aspect ratio handed to the crop panel when crop mode starts; every mode except crop puts it
     * back to -1, so a value from setCropRatio lasts only until another mode is chosen.
     */
    private var cropRatio = -1F
    /**
     * Written by setMode and read by apply to pick which panel's state to bake; it starts at none,
     * for which apply does nothing.
     */
    private var currentMode = EDIT_MODE.none

    private val TAG = "data"

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    fun setCropRatio(cropRatio: Float) {
        this.cropRatio = cropRatio
    }

    /**
     * Only rotate, crop, border and text have a branch, so none and sticker fall into the empty
     * else; rotate, crop and text deliver their result later, from the task's onPostExecute.
     */
    fun apply() {
            when (currentMode) {
                EDIT_MODE.rotate -> {
                    // Worked example: an angle of 450 reduces to 90 and a task starts, while 360
                    // reduces to 0 and nothing runs.
                    val angle = mRotatePanel.rotateAngle % 360
                    if (angle != 0) {
                        SaveRotateImageTask().execute(mBitmap)
                    }                }
                EDIT_MODE.crop -> {
                    SaveCropImageTask().execute(mBitmap)
                }
                EDIT_MODE.border -> {
                    // Border mode needs no background work because the white border panel already
                    // holds the bordered bitmap; the body runs only with a listener set, so
                    // without one neither isEdited nor mBitmap changes.
                    listener?.run {
                        isEdited = true
                        mBitmap = mWhiteBorderPanel.imageBitmap
                        onImageApplySuccess(mBitmap)
                    }
                }
                EDIT_MODE.text -> {
                    SaveTextStickerTask().execute(mBitmap)
                }
                else -> { }
            }
    }

    private fun init(context: Context) {
        mContext = context
        // With attachToRoot true, inflate returns this view itself, so the findViewById calls
        // inside run search the newly attached panels.
        LayoutInflater.from(context).inflate(R.layout.layout_image_edit, this, true).run {
            mMainImage = findViewById(R.id.main_image)
            mStickerPanel = findViewById(R.id.sticker_panel)
            mCropPanel = findViewById(R.id.crop_panel)
            mRotatePanel = findViewById(R.id.rotate_panel)
            mTextStickerPanel = findViewById(R.id.text_sticker_panel)
            mWhiteBorderPanel = findViewById(R.id.white_border_panel)
        }
        // LoadImageTask switches the display type to FIT_TO_SCREEN once a bitmap arrives.
        mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER)

    }

    /**
     * Used by the tasks to make an edit result the new base image, so later edits start from it.
     */
    private fun setImageBitmap(bitmap: Bitmap) {
        mBitmap = bitmap
        mMainImage.setImageBitmap(bitmap)
    }

    fun loadImage(path: String) {
        // Posting defers the task to a later pass of the message loop, so width and height are
        // read then rather than at call time, and they bound the sampled bitmap's size.
        post{
            LoadImageTask(width, height).execute(path)
        }
    }

    fun saveImage(save: ImageSave) {
        // A random UUID names each file, so every call writes a new file in the app's files
        // directory, and onImageSaveSuccess runs on this worker thread rather than the main
        // thread.
        Thread {
            val file = File(mContext.filesDir, "${UUID.randomUUID()}.png")
            ImageUtils.save(mBitmap, file, Bitmap.CompressFormat.PNG)
            save.onImageSaveSuccess(file.absolutePath)
        }.start()
    }

    fun setText(text: String) {
        mTextStickerPanel.setText(text)
    }

    fun setTextColor(color: Int) {
        mTextStickerPanel.setTextColor(color)

    }

    fun setTypeface(typeface: Typeface) {
        mTextStickerPanel.setTypeface(typeface)
    }

    /**
     * All panels are hidden first and then only the mode's own panels are shown, and the main
     * image is reset to mBitmap so results of earlier edits appear.
     */
    fun setMode(mode: EDIT_MODE) {
        currentMode = mode
        mMainImage.setImageBitmap(mBitmap)
        mMainImage.visibility = View.GONE
        mStickerPanel.visibility = View.GONE
        mCropPanel.visibility = View.GONE
        mRotatePanel.visibility = View.GONE
        mTextStickerPanel.visibility = View.GONE
        mWhiteBorderPanel.visibility = View.GONE
        when (mode) {
            EDIT_MODE.none -> {
                cropRatio = -1F
                mMainImage.visibility = View.VISIBLE
            }
            EDIT_MODE.sticker -> {
                cropRatio = -1F
                mStickerPanel.visibility = View.VISIBLE
            }
            EDIT_MODE.crop -> {
                mMainImage.visibility = View.VISIBLE
                mCropPanel.visibility = View.VISIBLE
                // The crop rectangle starts from the bitmap's on-screen rectangle and the current
                // cropRatio, which is still -1 unless setCropRatio was called after the last mode
                // other than crop.
                mCropPanel.setRatioCropRect(mMainImage.bitmapRect, cropRatio)
            }
            EDIT_MODE.rotate -> {
                cropRatio = -1F
                // The panel receives the bitmap with its on-screen rectangle, so the rotation
                // preview starts where the main image showed it.
                mRotatePanel.addBit(mBitmap, mMainImage.bitmapRect)
                mRotatePanel.visibility = View.VISIBLE
                // Each call into rotate mode turns the current image a further 90 degrees, and the
                // task below runs at once.
                mRotatePanel.rotateImage(90)
                SaveRotateImageTask().execute(mBitmap)
            }
            EDIT_MODE.text -> {
                cropRatio = -1F
                mMainImage.visibility = View.VISIBLE
                mTextStickerPanel.visibility = View.VISIBLE
            }
            EDIT_MODE.border -> {
                cropRatio = -1F
                mWhiteBorderPanel.visibility = View.VISIBLE
                // Needs a loaded image: mBitmap!! throws while LoadImageTask has not yet delivered
                // one.
                mWhiteBorderPanel.setImage(mBitmap!!)
            }
        }
    }

    fun setImageApplyListener(listener: ImageApply) {
        this.listener = listener
    }


    /**
     * Puts the bitmap's centre at (x, y), scales it about that point by s and writes the result
     * straight into the main image's matrix. Worked example: a 2000x1000 bitmap in a 1000x800 area
     * centred at (500, 400) takes the branch where both sides are bigger, giving s = max(0.8, 0.5)
     * = 0.8, tw = -500 and th = -100. When a side equals the area's size, no branch matches and s
     * stays 1.
     */
    fun initImageViewSize(mWidth: Int, mHeight: Int, x: Int, y: Int) {
        val mBitmap = mBitmap!!
        var s = 1f//图片缩放值
        if (mBitmap.width > mWidth && mBitmap.height < mHeight) {//图片宽大于控件且高小于控件，等比缩放至高相等
            s = mHeight * 1f / mBitmap.height
        } else if (mBitmap.height > mHeight && mBitmap.width < mWidth) {//图片高大于控件且宽小于控件，等比缩放至宽相等
            s = mWidth * 1f / mBitmap.width
        } else if (mBitmap.height > mHeight && mBitmap.width > mWidth) {//图片高宽大于控件，等比缩小至有一边相等
            s = max(mHeight * 1f / mBitmap.height, mWidth * 1f / mBitmap.width)
        } else if (mBitmap.height < mHeight && mBitmap.width < mWidth) {//图片高宽小于控件，等比放大至有一边相等
            s = max(mHeight * 1f / mBitmap.height, mWidth * 1f / mBitmap.width)
        }
        val tw = x - mBitmap.width / 2 + 0f//图片移动值
        val th = y - mBitmap.height / 2 + 0f//图片移动值
        val matrix = Matrix()
        matrix.postTranslate(tw, th)//移动
        matrix.postScale(s, s, x + 0f, y + 0f)//缩放
        mMainImage.imageMatrix = matrix//加载显示
        Log.d(TAG, "--mBitmap.width=$tw--mBitmap.height=$th")
        Log.d(TAG, "--mWidth=$mWidth--mHeight=$mHeight")
    }

    /**
     * Decodes a bitmap sampled down toward the given size on a background thread, then swaps it in
     * on the main thread.
     */
    inner class LoadImageTask(private val imageWidth: Int, private val imageHeight: Int): AsyncTask<String, Void, Bitmap>() {

        override fun doInBackground(vararg params: String): Bitmap = BitmapUtils.getSampledBitmap(params[0], imageWidth, imageHeight)

        override fun onPostExecute(result: Bitmap) {
            super.onPostExecute(result)
            // The previous bitmap is recycled before the new one is stored, so any other holder of
            // it, such as a listener that kept an earlier edit result, cannot draw it afterwards.
            if (mBitmap!= null) {
                mBitmap!!.recycle()
                mBitmap = null
                System.gc()
            }
            mBitmap = result
            mMainImage.setImageBitmap(result)
            mMainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
        }
    }

    interface ImageApply {
        fun onImageApplySuccess(bitmap: Bitmap?)
    }

    interface ImageSave {
        fun onImageSaveSuccess(path: String)
    }

    /**
     * none and sticker have no apply step, while each of the other four has its own branch in
     * apply.
     */
    enum class EDIT_MODE {
        none, sticker, crop, rotate, text,border
    }

    private inner class SaveCropImageTask : AsyncTask<Bitmap, Void, Bitmap>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Maps the crop rectangle from view coordinates to bitmap pixels through the inverse of
         * the main image's matrix. Worked example: with the image shown at scale 0.5 and moved by
         * (100, 50), a view rectangle from (150, 100) to (350, 300) maps to (100, 100) to (500,
         * 500), so a 400x400 region is cut out.
         */
        override fun doInBackground(vararg params: Bitmap): Bitmap {
            val cropRectF = mCropPanel.cropRect
            val imageViewMatrix = mMainImage.imageViewMatrix
            val mValues = FloatArray(9)
            imageViewMatrix.getValues(mValues)
            val cal = Matrix3(mValues)
            val m = Matrix()
            m.setValues(cal.inverseMatrix().getValues())
            m.mapRect(cropRectF)

            val src = params[0]
            return Bitmap.createBitmap(src, cropRectF.left.toInt(), cropRectF.top.toInt(), cropRectF.width().toInt(), cropRectF.height().toInt())
        }

        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
            // The result is kept only when a listener is registered; without one, the cropped
            // bitmap is dropped and mBitmap stays as it was.
            if (result != null && listener != null) {
                isEdited = true
                setImageBitmap(result)
                listener!!.onImageApplySuccess(result)
            }
        }

        override fun onCancelled() {
            super.onCancelled()
        }

        @TargetApi(11)
        override fun onCancelled(result: Bitmap) {
            super.onCancelled(result)
        }
    }

    private inner class SaveRotateImageTask : AsyncTask<Bitmap, Void, Bitmap>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Draws the source centred in a canvas the size of the rotated bounds and turns it about
         * the canvas centre. Worked example: for a 400x200 source whose new rect is 200x400,
         * destRect runs from (-100, 100) to (300, 300), and its centre (100, 200) is the canvas
         * centre, so the image turned by 90 degrees fills the canvas.
         */
        override fun doInBackground(vararg params: Bitmap): Bitmap {
            val imageNewRect = mRotatePanel.imageNewRect
            val src = params[0]
            // ARGB_4444 uses 16 bits per pixel, half as many as ARGB_8888, at the cost of colour
            // depth, and the area the image does not cover stays transparent.
            val tmp = Bitmap.createBitmap(imageNewRect.width().toInt(), imageNewRect.height().toInt(), Bitmap.Config.ARGB_4444)
            val canvas = Canvas(tmp)
            // shr 1 halves with integer division, so for odd sizes the centring is off by half a
            // pixel.
            val left = src.width shr 1
            val top = src.height shr 1
            val dleft = imageNewRect.width() / 2
            val dtop = imageNewRect.height() / 2
            val destRect = RectF(dleft - left.toFloat(), dtop - top.toFloat(), dleft - left.toFloat() + src.width, dtop - top.toFloat() + src.height)
            canvas.save()
            canvas.rotate(mRotatePanel.rotateAngle.toFloat(), imageNewRect.width() / 2, imageNewRect.height() / 2)
            val ns = Rect(0, 0, src.width, src.height)
            canvas.drawBitmap(src, ns, destRect, null)
            canvas.restore()
            return tmp
        }

        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
            if (result != null && listener != null) {
                setImageBitmap(result)
                isEdited = true
                listener!!.onImageApplySuccess(result)
            }
        }

        override fun onCancelled() {
            super.onCancelled()
        }

        override fun onCancelled(result: Bitmap) {
            super.onCancelled(result)
        }
    }

    /**
     * Base for tasks that draw onto a mutable ARGB_8888 copy of the bitmap: doInBackground
     * prepares the canvas and the inverse view matrix, handleImage draws, and onPostResult gets
     * the result on the main thread, with both hooks empty here.
     */
    open inner class StickerTask : AsyncTask<Bitmap, Void, Bitmap>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Bitmap): Bitmap {
            val imageViewMatrix = mMainImage.imageViewMatrix
            // copy with isMutable true gives a bitmap a Canvas can draw into, so the bitmap passed
            // in is not drawn on.
            val tmp = Bitmap.createBitmap(params[0]).copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(tmp)

            val mValues = FloatArray(9)
            imageViewMatrix.getValues(mValues)
            val cal = Matrix3(mValues)

            val m = Matrix()
            m.setValues(cal.inverseMatrix().getValues())

            handleImage(canvas, m)
            return tmp
        }

        open fun handleImage(canvas: Canvas, m: Matrix) {}

        override fun onPostExecute(result: Bitmap) {
            super.onPostExecute(result)
            onPostResult(result)
        }

        open fun onPostResult(result: Bitmap) {}

        override fun onCancelled() {
            super.onCancelled()
        }

        @TargetApi(11)
        override fun onCancelled(result: Bitmap) {
            super.onCancelled(result)
        }
    }

    private inner class SaveTextStickerTask: StickerTask() {
        /**
         * Only the translation, cut to whole pixels, and the scale entries of the inverse matrix
         * are used. Worked example: with the image shown at 0.5 scale and offset by (100, 50), the
         * inverse gives scale 2 and translation (-200, -100), so text at view point (300, 150)
         * lands on bitmap pixel (400, 200).
         */
        override fun handleImage(canvas: Canvas, m: Matrix) {
            val f = FloatArray(9)
            m.getValues(f)
            val dx = f[Matrix.MTRANS_X].toInt()
            val dy = f[Matrix.MTRANS_Y].toInt()
            val scale_x = f[Matrix.MSCALE_X]
            val scale_y = f[Matrix.MSCALE_Y]
            canvas.save()
            canvas.translate(dx.toFloat(), dy.toFloat())
            canvas.scale(scale_x, scale_y)

            val x = mTextStickerPanel.layout_x
            val y = mTextStickerPanel.layout_y
            val scale = mTextStickerPanel.mScale
            val rotate = mTextStickerPanel.mRotateAngle

            mTextStickerPanel.drawText( canvas, x, y, scale, rotate )
            canvas.restore()
        }

        /**
         * The text panel is cleared and reset even without a listener, but the rendered bitmap is
         * kept only when one is set.
         */
        override fun onPostResult(result: Bitmap) {
            mTextStickerPanel.clearTextContent()
            mTextStickerPanel.resetView()
            if (listener != null) {
                isEdited = true
                setImageBitmap(result)
                listener!!.onImageApplySuccess(result)
            }
        }
    }
}
