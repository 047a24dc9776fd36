/*
 * Builds a sticker editing screen around an image path passed in the "img" extra. onCreate sizes
 * the canvas views to the screen, wires the buttons, requests a banner and an interstitial ad, and
 * posts StickerLoader. A one-time pass in onStart then inflates the sticker list layout with an
 * ImageUtil covering the whole canvas, and stores that layout in the shared LayoutHolder. When a
 * layout is already stored, onCreate gives its first child a decoded bitmap of the image.
 * SaveBitmapTask writes a bitmap to a PNG, sets savedPath, and reports through progressDialog and
 * saveHandler.
 */
package com.evroza.collage.maker.view

import adinternal.AdRequestConfig
import adinternal.RequestConfigurationBuilder
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.entity.AssetsDataBean
import com.evroza.collage.maker.entity.AssetsResBean
import com.evroza.collage.maker.weight.BaseCustomView
import com.evroza.collage.maker.weight.ImageUtil
import java.io.File
import java.io.FileOutputStream
import app.listeners.StickerAddClickListener
import app.listeners.StickerBackClickListener
import app.listeners.StickerCategoryClickListener
import app.listeners.StickerClearSelectionListener
import app.listeners.StickerInterstitialListener
import app.listeners.StickerLoader
import app.listeners.StickerSaveClickListener
import app.listeners.StickerShareHandler
import app.listeners.BlankAdListener
import app.util.BannerLayoutConfig
import app.util.ExifBitmapLoader
import app.util.LayoutHolder
import app.util.ListenerRegistry
import app.util.PointPath

class StickerMakeActivity : ViewBaseActivity() {
    /**
     * Added to 116 dp to form the height, in dp, that is taken off the screen height when sizing
     * the canvas.
     */
    val marginDp = 20f
    /**
     * onStart runs on every return to the foreground, so this flag limits the canvas build to once
     * per activity instance.
     */
    var needsInit = true
    var nextStickerId = 0
    var progressDialog: ProgressDialog? = null
    val stickerClickListener: View.OnClickListener = StickerAddClickListener(this)
    val categoryClickListener: View.OnClickListener = StickerCategoryClickListener(this)
    /**
     * A Handler on the main looper that passes its messages to StickerShareHandler; a successful
     * SaveBitmapTask sends it message 1315.
     */
    var saveHandler: Handler? = Handler(StickerShareHandler(this))
    var imagePath: String? = null
    lateinit var categoryId: String
    lateinit var mainHandler: Handler
    var canvasHeight: Int = DEFAULT_ZERO
    var canvasWidth: Int = DEFAULT_ZERO
    lateinit var canvasFrame: FrameLayout
    lateinit var stickerContainer: LinearLayout
    lateinit var rootLayout: RelativeLayout
    lateinit var contentLayout: RelativeLayout
    lateinit var previewImage: ImageView
    lateinit var leftButton: ImageView
    lateinit var rightButton: ImageView
    /**
     * Set by SaveBitmapTask only after the PNG has been written; onPostExecute treats null as a
     * failed save.
     */
    var savedPath: String? = null
    var stickerLayout: BannerLayoutConfig? = null
    lateinit var stickerScrollView: HorizontalScrollView
    lateinit var topLayout: LinearLayout
    lateinit var bottomLayout: LinearLayout
    var assetDataList: java.util.ArrayList<AssetsDataBean>? = null
    var assetResList: java.util.ArrayList<AssetsResBean>? = null
    lateinit var adView: AdManagerAdView
    var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_composit)
        // The caller must supply this extra, because onStart dereferences imagePath with !!.
        imagePath = intent.getStringExtra("img")
        categoryId = "001"
        mainHandler = Handler()
        var dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        canvasWidth = dm.widthPixels
        // Example: with density 3 and heightPixels 2340, (20 + 116) * 3 + 0.5 = 408.5 truncates to
        // 408, giving a canvas height of 1932. The + 0.5 rounds the dp-to-pixel conversion.
        canvasHeight =
            dm.heightPixels - ((marginDp + 116f) * resources.displayMetrics.density + 0.5f).toInt()
        canvasFrame = findViewById(R.id.frameLayout_renderCanvas)
        // The canvas frame, the sticker container and the preview all receive the same pixel size.
        canvasFrame.layoutParams = LinearLayout.LayoutParams(canvasWidth, canvasHeight)
        stickerContainer = findViewById(R.id.contentLayout_stickerCanvasView)
        stickerContainer.layoutParams = FrameLayout.LayoutParams(canvasWidth, canvasHeight)
        rootLayout = findViewById(R.id.relativeLayout_rootContainer)
        contentLayout = findViewById(R.id.content)
        previewImage = findViewById(R.id.image_stickerPreview)
        previewImage.layoutParams = LinearLayout.LayoutParams(canvasWidth, canvasHeight)
        leftButton = findViewById(R.id.imageButton_home)
        rightButton = findViewById(R.id.imageButton_next)
        stickerScrollView = findViewById(R.id.scrollView_stickerList)
        topLayout = findViewById(R.id.layout_stickerTopBar)
        bottomLayout = findViewById(R.id.layout_stickerBottomBar)

        contentLayout.setOnClickListener(StickerClearSelectionListener)
        leftButton.setOnClickListener(StickerSaveClickListener(this))
        rightButton.setOnClickListener(StickerBackClickListener(this))
        // The holder is created lazily, and onStart repeats the same null check, so whichever runs
        // first creates it.
        if (LayoutHolder.instance == null) {
            LayoutHolder.instance = LayoutHolder()
        }

        val instance = LayoutHolder.instance
        // The layout is set by an earlier onStart of this or another editor instance; if its first
        // child is not a BaseCustomView, the cast throws.
        val layout: RelativeLayout? = instance!!.layout
        if (layout != null) {
            val imageView = layout.getChildAt(0) as BaseCustomView
            // Decoded against bounds of 720 by 1080; a null result leaves the view's current
            // bitmap untouched.
            val decodeBitmap = ExifBitmapLoader.decodeScaledBitmap(imagePath, 720, 1080)
            if (decodeBitmap != null) {
                imageView.setBitmap(decodeBitmap)
            }
        }
        // Posting instead of calling defers StickerLoader until the current main-thread message,
        // this onCreate, has finished.
        mainHandler.post(StickerLoader(this))
        adView = findViewById(R.id.sticker_adx_banner)
        // A width of -1 is AdSize.FULL_WIDTH, so the banner spans the screen at a height of 60 dp.
        adView.setAdSizes(AdSize(-1, 60))
        adView.setAdListener(BlankAdListener())
        adView.b.d(
            AdRequestConfig(
                RequestConfigurationBuilder().apply {
                    testDeviceIds.add(
                        "YOUR_TEST_DEVICE_ID"
                    )
                }
            )
        )
        // The load result is delivered to StickerInterstitialListener, which is given this
        // activity.
        InterstitialAd.load(
            this, "YOUR_AD_UNIT_ID",
            AdRequest(AdRequest.Builder()),
            StickerInterstitialListener(this)
        )

    }
    override fun onStart() {
        super.onStart()
        if (needsInit) {
            needsInit = false
            val app = application as App
            nextStickerId = 1
            // Group ids start afresh, so the registry holds this editor's stickers only.
            ListenerRegistry.stickerViews.clear()
            val containerLayout = stickerContainer
            val layoutWidth: Int = canvasWidth
            val layoutHeight: Int = canvasHeight
            // Built over stickerContainer at the canvas size; its context, container, columnCount
            // and item sizes drive the inflation below.
            val bannerLayoutConfig =
                BannerLayoutConfig(this, 1, containerLayout, layoutWidth, layoutHeight)
            stickerLayout = bannerLayoutConfig
            val path: String = imagePath!!
            // Clears any earlier content so the container holds only the newly inflated layout.
            bannerLayoutConfig.container?.removeAllViewsInLayout()
            // With a non-null root, inflate attaches the layout to the container and returns the
            // container, so main_layout is looked up inside it.
            val inflate =
                (bannerLayoutConfig.context as StickerMakeActivity).layoutInflater.inflate(
                    R.layout.layout_sticker_list,
                    bannerLayoutConfig.container
                )
            val relativeLayout = inflate.findViewById<View>(R.id.main_layout) as RelativeLayout
            val columnCount: Int =bannerLayoutConfig.columnCount
            // Only a count of 1 is handled; any other value leaves main_layout without an
            // ImageUtil and LayoutHolder unchanged.
            when (columnCount) {
                1 -> {
                    val view: RelativeLayout = relativeLayout
                    val context: Context = bannerLayoutConfig.context
                    val width: Int = bannerLayoutConfig.itemWidth
                    val height: Int = bannerLayoutConfig.itemHeight

                    // Outline of the whole canvas, with each corner recorded as a point
                    val pointPath = PointPath().apply {
                        moveTo(0f, 0f)
                        addPoint(Point(DEFAULT_ZERO, DEFAULT_ZERO))
                        lineTo(width.toFloat(), 0f)
                        addPoint(Point(width, DEFAULT_ZERO))
                        lineTo(width.toFloat(), height.toFloat())
                        addPoint(Point(width, height))
                        lineTo(0f, height.toFloat())
                        addPoint(Point(DEFAULT_ZERO, height))
                        close()
                    }
                    // Receives the image path, the rectangle outline and the item size, and is
                    // added to main_layout at exactly that size.
                    val imageUtil: ImageUtil =
                        ImageUtil(path, context, pointPath, width, height, DEFAULT_ZERO, DEFAULT_ZERO)
                    val relativeLayoutParams =
                        RelativeLayout.LayoutParams(width, height)
                    view.addView(imageUtil, relativeLayoutParams)
                    if (LayoutHolder.instance == null) {
                        LayoutHolder.instance = LayoutHolder()
                    }
                    val instance2 = LayoutHolder.instance
                    // Stored so that a later onCreate can find this layout and set a bitmap on its
                    // first child.
                    instance2!!.layout = relativeLayout

                }

            }

        }
    }

    /**
     * Runs onPreExecute and onPostExecute on the main thread and doInBackground on a worker
     * thread; the bitmap is recycled when the task ends.
     */
    inner class SaveBitmapTask(val bitmap: Bitmap) :
        AsyncTask<String, Void, String>() {

        override fun doInBackground(vararg params: String): String {
            val context = this@StickerMakeActivity
            // A millisecond timestamp name gives each save its own file.
            val fileName = System.currentTimeMillis().toString() + ".png"
            val storageDir: File = Environment.getExternalStorageDirectory()
            val file = File(storageDir, "poster")
            if (!file.exists()) {
                // The result of mkdir is not checked; if the directory cannot be made,
                // FileOutputStream throws and the catch below handles it.
                file.mkdir()
            }
            val file2 = File(file, fileName)
            try {
                // use closes the stream even when compress throws; the quality of 100 has no
                // effect on PNG, which is lossless.
                FileOutputStream(file2).use { fileOutputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    fileOutputStream.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Nothing is scanned and savedPath stays null, so onPostExecute reports the failure.
                return ""
            }
            // The media scanner broadcast makes the new file visible to gallery apps.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file2)))
            context.savedPath = file2.path
            return ""
        }

        override fun onPostExecute(result: String) {
            // A null savedPath means the write failed, so the dialog is closed at once and an
            // error toast is shown.
            if (savedPath == null) {
                progressDialog!!.dismiss()
                Toast.makeText(this@StickerMakeActivity, R.string.save_image_fail_hint, Toast.LENGTH_SHORT).show()
            } else {
                progressDialog!!.setMessage(resources.getString(R.string.save_image_success_hint))
                progressDialog!!.setProgress(100)
                // Leaves the success message visible for 1315 ms before message 1315 reaches
                // StickerShareHandler.
                saveHandler!!.sendEmptyMessageDelayed(1315, 1315)
            }
            // The bitmap is recycled after either outcome, so the caller must not draw it once the
            // task is done.
            bitmap.recycle()
            System.gc()
        }

        override fun onPreExecute() {
            val context = this@StickerMakeActivity
            val strRes = R.string.photo_save
            val resourceStr = context.getString(strRes)
            val hasIndeterminateProgress = true
            val isCancelable = true
            // The dialog is indeterminate and cancelable; its max of 100 lets setProgress(100)
            // later mark completion.
            progressDialog = ProgressDialog.show(context, null, resourceStr, hasIndeterminateProgress, isCancelable)
            context.progressDialog!!.apply { max = 100}
            super.onPreExecute()
        }
    }
    companion object {
        const val DEFAULT_ZERO = 0
    }
}
