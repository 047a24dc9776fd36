/*
 * Lets the user build a poster from a picked image. onCreate sizes the frame to the screen minus a
 * bottom margin and sets the image on a layout cached in the LayoutHolder singleton, if there is
 * one. It also posts PosterLoadTask and requests a banner and an interstitial ad. onStart runs
 * only once per instance. It inflates the poster page into pageLayout with an ImageUtil view
 * bounded by a full-page rectangle, then stores that layout in LayoutHolder. Saving draws the
 * frame into a bitmap and writes it as PNG on a background AsyncTask, then sends message 1315 to
 * mHandler one second later.
 */
package com.evroza.collage.maker.view

import adinternal.AdRequestConfig
import adinternal.RequestConfigurationBuilder
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.entity.PosterPathBean
import com.evroza.collage.maker.weight.BaseCustomView
import com.evroza.collage.maker.weight.ImageUtil

import java.io.File
import java.io.FileOutputStream

import app.util.ExifBitmapLoader
import app.util.LayoutHolder
import app.util.LayoutSpec
import app.util.ListenerRegistry
import app.util.PointPath

import app.listeners.BlankAdCallback
import app.listeners.PosterInterstitialLoadListener
import app.listeners.PosterLoadTask
import app.listeners.PosterThumbClickListener
import app.listeners.ShareResultHandler

class PosterMakeActivity : AppCompatActivity(), View.OnClickListener {
    var index: String? = null
    lateinit var uiHandler: Handler
    var imageHeight = 0
    var imageWidth = 0
    /**
     * Added to a further 116 dp and converted to pixels to shrink the poster height in onCreate.
     */
    val bannerMarginDp = 20.0f
    lateinit var container: FrameLayout
    lateinit var pageLayout: LinearLayout
    lateinit var previewImage: ImageView
    lateinit var saveButton: ImageView
    lateinit var closeButton: ImageView
    lateinit var bottomBar: LinearLayout
    var posterPaths: MutableList<PosterPathBean>? = null
    var posterType: String? = null
    var savedPath: String? = null
    var layoutHelper: LayoutSpec? = null
    var imagePath: String? = null
    var interstitialAd: InterstitialAd? = null
    lateinit var mAdManagerAdView: AdManagerAdView
    /**
     * Makes the page build in onStart run once per activity instance rather than on every return
     * to the foreground.
     */
    var firstStart = true
    /**
     * Set to 1 when onStart builds the page.
     */
    var loadState = 0
    var progressDialog: ProgressDialog? = null
    val clickListener: View.OnClickListener = PosterThumbClickListener(this)
    /**
     * Messages go to ShareResultHandler. SaveBitmapTask sends what 1315, one second after a save
     * that set savedPath.
     */
    var mHandler: Handler = Handler(ShareResultHandler(this))

    companion object {
        const val zeroValue = 0
    }

    /**
     * Runs the save off the main thread. onPreExecute shows an indeterminate, cancelable progress
     * dialog, doInBackground writes the file and sets savedPath, and onPostExecute reports the
     * outcome and recycles the bitmap. The bitmap must not be used by the caller after execute.
     */
    inner class SaveBitmapTask(bitmap: Bitmap) : AsyncTask<String?, Void?, String>() {
        val bitmap: Bitmap
        override fun doInBackground(vararg params: String?): String {
            val activity = this@PosterMakeActivity
            val bmp = bitmap
            // The file name is the millisecond clock followed by ".png".
            val currentTimeMillis = System.currentTimeMillis()
            val sb = StringBuilder()
            sb.append(currentTimeMillis)
            sb.append(".png")
            val fileName = sb.toString()
            // Files go into a "poster" folder at the external storage root; mkdir creates only
            // that single level when it is absent.
            val dir = File(Environment.getExternalStorageDirectory(), "poster")
            if (!dir.exists()) {
                dir.mkdir()
            }
            val file = File(dir, fileName)
            try {
                FileOutputStream(file).use { fileOutputStream ->
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                    fileOutputStream.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Nothing is scanned and savedPath stays null, so onPostExecute reports the failure.
                return ""
            }
            // The media scanner broadcast makes the new file visible to apps that browse media.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(file)
            activity.sendBroadcast(intent)
            val path = file.path
            // savedPath is set only after a successful write, and onPostExecute reads it to choose
            // between the success and failure messages.
            activity.savedPath = path
            return ""
        }

        override fun onPostExecute(result: String) {
            if (savedPath == null) {
                progressDialog!!.dismiss()
                Toast.makeText(this@PosterMakeActivity, R.string.save_image_fail_hint, Toast.LENGTH_SHORT).show()
            } else {
                // On success the dialog stays open showing full progress until the delayed message
                // is handled.
                progressDialog!!.setMessage(resources.getString(R.string.save_image_success_hint))
                progressDialog!!.setProgress(100)
                mHandler.sendEmptyMessageDelayed(1315, 1000)
            }
            // The captured bitmap is recycled in both branches, after the dialog has been updated.
            bitmap.recycle()
            System.gc()
        }

        override fun onPreExecute() {
            val activity = this@PosterMakeActivity
            val message = activity.getString(R.string.photo_save)
            progressDialog = ProgressDialog.show(activity, null, message, true, true)
            progressDialog!!.max = 100
            super.onPreExecute()
        }

        init {
            this.bitmap = bitmap
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        // Close finishes the activity, save captures the frame, and any other view id does
        // nothing.
        if (id != R.id.poster_close) {
            if (id == R.id.poster_save) {
                h.a_2.y()
                // Hide the controls of the first selected sticker before capturing the poster
                for (sticker in ListenerRegistry.stickerViews) {
                    // The !! assumes the registry holds no null entries.
                    if (sticker!!.showControls) {
                        sticker.showControls = false
                        sticker.invalidate()
                        break
                    }
                }
                val view = container
                val width = view.width
                val height = view.height
                // The bitmap has the frame's current size, so the frame must already be laid out.
                // A width or height of zero makes createBitmap throw.
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The parameter array is empty because doInBackground ignores its params.
                SaveBitmapTask(bitmap).execute(*arrayOfNulls(0))
            }
        } else {
            finish()
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_poster_make)
        imagePath = intent.getStringExtra("img")
        index = intent.getStringExtra("index")
        uiHandler = Handler()
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        imageWidth = displayMetrics.widthPixels
        imageHeight = displayMetrics.heightPixels
        // For example, at density 2.0 this subtracts (136 × 2 + 0.5).toInt() = 272 px, so a 1920
        // px tall screen leaves a 1648 px poster.
        imageHeight -= ((bannerMarginDp + 116.0f) * resources.displayMetrics.density + 0.5f).toInt()
        container = findViewById<FrameLayout>(R.id.poster_frame)
        // Frame, page and preview all get the same width and height. Each LayoutParams type has to
        // match the type of that view's parent.
        container.layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)
        pageLayout = findViewById<LinearLayout>(R.id.poster_page)
        pageLayout.layoutParams = FrameLayout.LayoutParams(imageWidth, imageHeight)
        previewImage = findViewById<ImageView>(R.id.poster_preview)
        previewImage.layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)
        saveButton = findViewById<ImageView>(R.id.poster_save)
        closeButton = findViewById<ImageView>(R.id.poster_close)
        bottomBar = findViewById<LinearLayout>(R.id.poster_thumbs)
        saveButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
        // onStart stores the page layout in this holder, and it runs after onCreate. This branch
        // therefore only uses a layout saved by an earlier onStart.
        if (LayoutHolder.instance == null) {
            LayoutHolder.instance = LayoutHolder()
        }
        val layoutHolder = LayoutHolder.instance!!
        val relativeLayout = layoutHolder.layout
        if (relativeLayout != null) {
            // The first child must be a BaseCustomView. The image is decoded scaled to 720 by
            // 1080, and the !! throws if decoding returns null.
            val customView = relativeLayout.getChildAt(0) as BaseCustomView
            customView.setBitmap(ExifBitmapLoader.decodeScaledBitmap(imagePath, 720, 1080)!!)
        }
        // Posting defers PosterLoadTask until after onCreate has returned and the main thread
        // handles its queue.
        uiHandler.post(PosterLoadTask(this))
        mAdManagerAdView = findViewById<AdManagerAdView>(R.id.poster_adx_banner)
        val builder = RequestConfigurationBuilder()
        builder.testDeviceIds.add("YOUR_TEST_DEVICE_ID")
        val requestConfig = AdRequestConfig(builder)
        // A width of -1 is AdSize's full-width value; the height is 60 dp.
        mAdManagerAdView.setAdSizes(AdSize(-1, 60))
        mAdManagerAdView.setAdListener(BlankAdCallback())
        mAdManagerAdView.b.d(requestConfig)
        val adRequestBuilder = AdRequest.Builder()
        val adRequest = AdRequest(adRequestBuilder)
        // The interstitial loads asynchronously, and its result is delivered to
        // PosterInterstitialLoadListener, which holds this activity.
        InterstitialAd.load(
            this,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            PosterInterstitialLoadListener(this)
        )
    }

    public override fun onStart() {
        super.onStart()
        if (firstStart) {
            firstStart = false
            // The cast only checks the application type and throws ClassCastException if it is not
            // App.
            application as App
            loadState = 1
            layoutHelper = LayoutSpec(
                this,
                1,
                pageLayout,
                imageWidth,
                imageHeight
            )
            val path = imagePath
            val container = layoutHelper!!.container
            if (container != null) {
                // The container is cleared before inflating so that a rebuilt page is not stacked
                // on an old one.
                container.removeAllViewsInLayout()
            }
            // Inflating with a root attaches the page to the container and returns that root, so
            // findViewById is needed to reach the inner RelativeLayout.
            val layout = (layoutHelper!!.context as PosterMakeActivity).layoutInflater
                .inflate(R.layout.layout_poster_page, layoutHelper!!.container).findViewById<RelativeLayout>(
                    R.id.poster_page_layout
                )
            // Only layout index 1 is built here: a single image view filling the whole page.
            if (layoutHelper!!.index == 1) {
                val context = layoutHelper!!.context
                val width = layoutHelper!!.width
                val height = layoutHelper!!.height
                // Each corner is added both as a path segment and as a Point. For a 1080 by 1648
                // page, the corners are (0,0), (1080,0), (1080,1648) and (0,1648).
                val outline = PointPath()
                outline.moveTo(0.0f, 0.0f)
                outline.addPoint(Point(0, 0))
                outline.lineTo(width.toFloat(), 0.0f)
                outline.addPoint(Point(width, 0))
                outline.lineTo(width.toFloat(), height.toFloat())
                outline.addPoint(Point(width, height))
                outline.lineTo(0.0f, height.toFloat())
                outline.addPoint(Point(0, height))
                outline.close()
                layout.addView(
                    ImageUtil(
                        path!!,
                        context,
                        outline,
                        width,
                        height, 0, 0
                    ), RelativeLayout.LayoutParams(width, height)
                )
                if (LayoutHolder.instance == null) {
                    LayoutHolder.instance = LayoutHolder()
                }
                val layoutHolder = LayoutHolder.instance
                // Storing the layout lets a later onCreate set a new bitmap on its first child.
                layoutHolder!!.layout = layout
            }
        }
    }
}
