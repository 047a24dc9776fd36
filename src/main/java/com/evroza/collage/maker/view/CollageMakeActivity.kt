/*
 * Builds a photo collage screen from a CollageBean template and an array of image paths, then lets
 * the user swap photos between cells by dragging one onto another. onCreate sizes a canvas from
 * the template's aspect ratio and scales each template rectangle into a
 * CollageCustomRelativeLayout cell. Each cell holds an ImageUtil view clipped to a rectangular
 * PointPath and gets a hidden overlay, and the template image is drawn on top. dispatchTouchEvent
 * relies on the arrays cellLayouts, cellOverlays and imagePaths sharing one index per cell: it
 * finds the touched cell, floats a translucent copy of its photo, and on release rebuilds both
 * cells with their paths swapped. SaveImageTask captures frameLayout's drawing cache and passes it
 * to SaveCollageImageTask after a delay; onCreate must run first because the touch code reads the
 * lateinit arrays and canvasParams.
 */
package com.evroza.collage.maker.view

import adinternal.AdRequestConfig
import adinternal.RequestConfigurationBuilder
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.entity.CollageBean
import com.evroza.collage.maker.weight.CollageCustomRelativeLayout
import com.evroza.collage.maker.weight.ImageUtil

import app.util.LayoutHolder
import app.util.PointPath
import app.listeners.CollageInterstitialLoadCallback
import app.listeners.CollageMakeBackListener
import app.listeners.CollageSaveClickListener
import app.listeners.CollageShareHandler
import app.listeners.DefaultAdListener
import app.listeners.SaveCollageImageTask


import java.io.IOException

class CollageMakeActivity : ViewBaseActivity() {
    var interstitialAd: InterstitialAd? = null
    lateinit var adView: AdManagerAdView

    /**
     * Floating preview that follows the finger during a drag; added to canvasLayout on the first
     * qualifying move and removed on release.
     */
    var dragImage: ImageView? = null
    /**
     * Width in pixels of the drag preview, set in onCreate as 400/1080 of the screen width, so 400
     * on a 1080-wide screen.
     */
    var dragImageSize: Int = 0
    /**
     * Preview height, derived from dragImageSize and the dragged photo's aspect ratio.
     */
    var dragImageHeight: Float = 0.toFloat()
    var canvasLayout: RelativeLayout? = null
    lateinit var frameLayout: RelativeLayout
    lateinit var contentLayout: RelativeLayout
    lateinit var saveButton: ImageView
    lateinit var backButton: ImageView
    var templateImage: ImageView? = null
    var canvasParams: RelativeLayout.LayoutParams? = null
    /**
     * One cell per template rectangle; index i matches imagePaths[i] and cellOverlays[i].
     */
    lateinit var cellLayouts: Array<CollageCustomRelativeLayout?>
    var cellOverlays: Array<ImageView?>? = null
    /**
     * Cell found under ACTION_DOWN, used as the source of a swap.
     */
    var selectedIndex: Int = 0
    /**
     * Subtracted from raw touch y so touches line up with canvas coordinates; stays 0 if the
     * lookup in onCreate fails.
     */
    var statusBarHeight: Int = 0
    /**
     * Set by ACTION_DOWN when the touch lands in a cell; a drag starts only while it is true.
     */
    var touchHit: Boolean = false
    /**
     * True from the first dragging ACTION_MOVE until ACTION_UP.
     */
    var swapping: Boolean = false
    /**
     * Photo paths from the "arr" extra, one per cell, reordered in place by swaps.
     */
    var imagePaths: Array<String?>? = null
    var touchDownX: Float = 0.toFloat()
    var touchDownY: Float = 0.toFloat()
    var pendingPath: String? = null
    var bean: CollageBean? = null

    companion object {
        const val INITIAL_VALUE = 0
    }

    // Returns a copy of the bitmap with every pixel's alpha set to the given percentage.
    fun applyAlpha(sourceImg: Bitmap, number: Int): Bitmap {
        // Reads every pixel into one array in row-major order, with the row stride equal to the
        // width.
        val argb = IntArray(sourceImg.width * sourceImg.height)
        sourceImg.getPixels(argb, 0, sourceImg.width, 0, 0, sourceImg.width, sourceImg.height)
        // Converts the percentage to 0–255 with integer math, so 80 gives 80 * 255 / 100 = 204.
        val alpha = number * 255 / 100
        var i = 0
        while (i < argb.size) {
            // Infix calls evaluate left to right, so the mask clears the top byte first and keeps
            // RGB, then the new alpha is ORed in.
            argb[i] = argb[i] and 0x00FFFFFF or (alpha shl 24)
            i += 1
        }
        // Builds a new ARGB_8888 bitmap from the array; getPixels only reads from sourceImg.
        return Bitmap.createBitmap(argb, sourceImg.width, sourceImg.height, Bitmap.Config.ARGB_8888)
    }

    // Lets the user drag a cell's photo onto another cell to swap the two photos.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // With a single cell there is nothing to swap, so the interception flag is reset and the
        // event passes straight through.
        if (cellLayouts.size == 1) {
            CollageCustomRelativeLayout.touchIntercepted = false
            return super.dispatchTouchEvent(event)
        }
        // Spare height of frameLayout over the canvas; half of it is taken off touch y below. For
        // example, a 1600 px frame and a 1400 px canvas give extra 200, shifting y by 100.
        val frameHeight = frameLayout.bottom - frameLayout.top
        val contentHeight = canvasParams!!.height
        val extra = frameHeight - contentHeight
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                var i = 0
                while (i < cellLayouts.size) {
                    val layout = cellLayouts[i]
                    // Cell bounds are in canvasLayout's coordinates; the touch point is moved into
                    // that space by subtracting frame and content offsets, half of extra and the
                    // status bar height.
                    val rect = Rect(layout!!.left, layout.top, layout.right, layout.bottom)
                    touchHit = rect.contains(
                        touchDownX.toInt() - frameLayout.left - contentLayout.left,
                        touchDownY.toInt() - extra / 2 - contentLayout.top - statusBarHeight
                    )
                    // The first cell containing the point wins; if none does, touchHit is left
                    // false by the last pass, so no drag starts.
                    if (touchHit) {
                        selectedIndex = i
                        break
                    }
                    i += 1
                }
            }
            // Dragging needs both the shared touchIntercepted flag and a down event that hit a
            // cell.
            MotionEvent.ACTION_MOVE -> if (CollageCustomRelativeLayout.touchIntercepted && touchHit) {
                // On the first move the selected photo is decoded, and the preview keeps
                // dragImageSize as its width with the photo's aspect ratio. For example, width 400
                // and a 4000x3000 photo give 400 / 1.333 = 300 tall.
                if (!swapping) {
                    swapping = true
                    val opts = BitmapFactory.Options()
                    val srcBmp = BitmapFactory.decodeFile(imagePaths!![selectedIndex], opts)
                    dragImageHeight =
                        dragImageSize.toFloat() / (opts.outWidth.toFloat() / opts.outHeight.toFloat())
                    val params = RelativeLayout.LayoutParams(
                        dragImageSize,
                        dragImageHeight.toInt()
                    )
                    dragImage!!.layoutParams = params
                    try {
                        // The preview is drawn at 80 percent alpha; load failures are swallowed,
                        // so the drag goes on with an empty preview.
                        Glide.with(this)
                            .load(applyAlpha(srcBmp, 80))
                            .into(dragImage!!)
                    } catch (ignored: Exception) {
                    }
                    canvasLayout!!.addView(dragImage)
                } else {
                    // Later moves map the finger into canvas coordinates and subtract half the
                    // preview size so it stays centred under the finger.
                    val x = event.x - frameLayout.left - dragImageSize / 2 - contentLayout.left
                    dragImage!!.translationX = x
                    val y = event.y - extra / 2 - dragImageHeight / 2 - contentLayout.top - statusBarHeight
                    dragImage!!.translationY = y
                    var i = 0
                    while (i < cellLayouts.size) {
                        val layout = cellLayouts[i]
                        val rect = Rect(layout!!.left, layout.top, layout.right, layout.bottom)
                        // The overlay is hidden on the cell under the finger and shown on all
                        // others, which marks the drop target.
                        if (rect.contains(
                                event.x.toInt() - frameLayout.left - contentLayout.left,
                                event.y.toInt() - extra / 2 - contentLayout.top - statusBarHeight
                            )
                        ) {
                            cellOverlays!![i]!!.visibility = View.GONE
                        } else {
                            cellOverlays!![i]!!.visibility = View.VISIBLE
                        }
                        i += 1
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Reset on every release, whether or not a drag took place.
                CollageCustomRelativeLayout.touchIntercepted = false
                if (swapping) {
                    swapping = false
                    canvasLayout!!.removeView(dragImage)
                    val x = event.x
                    val y = event.y
                    var i = 0
                    while (i < cellLayouts.size) {
                        val layout = cellLayouts[i]
                        val rect = Rect(layout!!.left, layout.top, layout.right, layout.bottom)
                        // The drop cell must contain the release point and differ from the source,
                        // so releasing outside or on the source cell swaps nothing.
                        if (rect.contains(
                                x.toInt() - frameLayout.left - contentLayout.left,
                                y.toInt() - contentLayout.top - extra/2 - statusBarHeight
                            ) && selectedIndex != i
                        ) {

                            // Paths are swapped first so each rebuild below reads its cell's new
                            // path.
                            val temp = imagePaths!![i]
                            imagePaths!![i] = imagePaths!![selectedIndex]
                            imagePaths!![selectedIndex] = temp

                            // The target cell is emptied, given a fresh ImageUtil of the same size
                            // from the swapped path, and re-added, which puts it above the other
                            // cells in drawing order.
                            layout.removeAllViews()
                            canvasLayout!!.removeView(layout)
                            val lp = layout.layoutParams
                            val lpWidth = lp.width
                            val lpHeight = lp.height
                            val path = imagePaths!![i]
                            // The path and the point list both trace the cell's four corners
                            // clockwise from the origin, covering the whole cell.
                            val poly = PointPath()
                            poly.moveTo(0f, 0f)
                            poly.addPoint(Point(0, 0))
                            poly.lineTo(lpWidth.toFloat(), 0f)
                            poly.addPoint(Point(lpWidth, 0))
                            poly.lineTo(lpWidth.toFloat(), lpHeight.toFloat())
                            poly.addPoint(Point(lpWidth, lpHeight))
                            poly.lineTo(0f, lpHeight.toFloat())
                            poly.addPoint(Point(0, lpHeight))
                            poly.close()
                            val imageView =
                                ImageUtil(path, this, poly, lpWidth, lpHeight, 0, 0)
                            val lpp = RelativeLayout.LayoutParams(lpWidth, lpHeight)
                            layout.addView(imageView, lpp)
                            // LayoutHolder.instance is created lazily and is left pointing at the
                            // last cell rebuilt.
                            if (LayoutHolder.instance == null) {
                                LayoutHolder.instance = LayoutHolder()
                            }
                            LayoutHolder.instance!!.layout = layout
                            canvasLayout!!.addView(layout)
                            cellLayouts[i] = layout

                            // Same rebuild for the source cell, using the path that was moved into
                            // it.
                            val layout2 = cellLayouts[selectedIndex]
                            layout2!!.removeAllViews()
                            canvasLayout!!.removeView(layout2)
                            val lp2 = layout2.layoutParams
                            val lpWidth2 = lp2.width
                            val lpHeight2 = lp2.height
                            val path2 = imagePaths!![selectedIndex]
                            val poly2 = PointPath()
                            poly2.moveTo(0f, 0f)
                            poly2.addPoint(Point(0, 0))
                            poly2.lineTo(lpWidth2.toFloat(), 0f)
                            poly2.addPoint(Point(lpWidth2, 0))
                            poly2.lineTo(lpWidth2.toFloat(), lpHeight2.toFloat())
                            poly2.addPoint(Point(lpWidth2, lpHeight2))
                            poly2.lineTo(0f, lpHeight2.toFloat())
                            poly2.addPoint(Point(0, lpHeight2))
                            poly2.close()

                            val imageView2 =
                                ImageUtil(path2, this, poly2, lpWidth2, lpHeight2, 0, 0)
                            val lpp2 = RelativeLayout.LayoutParams(lpWidth2, lpHeight2)
                            layout2.addView(imageView2, lpp2)
                            if (LayoutHolder.instance == null) {
                                LayoutHolder.instance = LayoutHolder()
                            }
                            LayoutHolder.instance!!.layout = layout2
                            canvasLayout!!.addView(layout2)
                            cellLayouts[selectedIndex] = layout2
                            // Re-adding both overlays and then the template raises them back above
                            // the re-added cells; without this the rebuilt cells would cover the
                            // template frame.
                            canvasLayout!!.removeView(cellOverlays!![i])
                            canvasLayout!!.removeView(cellOverlays!![selectedIndex])
                            canvasLayout!!.addView(cellOverlays!![i])
                            canvasLayout!!.addView(cellOverlays!![selectedIndex])
                            canvasLayout!!.removeView(templateImage)
                            canvasLayout!!.addView(templateImage)
                        }
                        // Every overlay is hidden after a drag ends, including ones not involved
                        // in the swap.
                        cellOverlays!![i]!!.visibility = View.GONE
                        i += 1
                    }
                }
            }
        }
        // Always forwarded, so child views still receive every event.
        return super.dispatchTouchEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.collage_make_activity_layout)
        backButton = findViewById(R.id.back_beishi)
        saveButton = findViewById(R.id.save_beishi)
        frameLayout = findViewById(R.id.frame_pintu_make)
        contentLayout = findViewById(R.id.rela_make)
        // bean supplies ratio, rect, size and template; "arr" needs at least as many entries as
        // bean.rect, since cell i reads imagePaths[i].
        bean = intent.getSerializableExtra("bean") as CollageBean?
        imagePaths = intent.getStringArrayExtra("arr")
        // Status bar height read through the internal dimen resource; stays 0 when unavailable.
        try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val obj = c.newInstance()
            val field = c.getField("status_bar_height")
            val x = field.get(obj)
            // The field value is a dimen resource id, which getDimensionPixelSize turns into
            // pixels.
            val sbar = x.toString().toInt()
            statusBarHeight = this.resources.getDimensionPixelSize(sbar)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }


        adView = findViewById<AdManagerAdView>(R.id.pintu_adx_banner)

        val requestConfiguration = RequestConfigurationBuilder()
        requestConfiguration.testDeviceIds.add("YOUR_TEST_DEVICE_ID")

        val requestConfig: AdRequestConfig = AdRequestConfig(requestConfiguration)


        // A width of -1 is the SDK's full-width value, with a height of 60.
        adView.setAdSizes(AdSize(-1,60))
        adView.setAdListener(DefaultAdListener())
        adView.b.d(requestConfig)


        val adRequestBuilder = AdRequest.Builder()

        val adUnitId: String = "YOUR_AD_UNIT_ID"

        // The load result goes to CollageInterstitialLoadCallback, which is given this activity.
        InterstitialAd.load(this, adUnitId, AdRequest(adRequestBuilder),
            CollageInterstitialLoadCallback(this)
        )


        canvasLayout = RelativeLayout(this)
        val ratio: Float
        val ratioArr = bean!!.ratio
        val ratioW = ratioArr!![0]
        val ratioH = ratioArr[1]
        // Float division of the template's width over height.
        ratio = ratioW.toFloat() / ratioH
        // A 9:16 template (9/16 = 0.5625) is fitted to the height left after the two containers
        // and 100 more pixels, capped at 1920, and the width follows: a height of 1600 gives a
        // width of 900.
        if (ratio == 0.5625f) {
            var height =
                App.screenHeight - findViewById<LinearLayout>(R.id.frame_container_content).layoutParams.height - (findViewById<RelativeLayout>(
                    R.id.button_container
                ).layoutParams.height) - 100
            if (height > 1920) {

                height = 1920

            }
            val width: Int = (height * ratio).toInt()

                canvasParams = RelativeLayout.LayoutParams(width, height)



        } else {
            val par: Int
            // Every other ratio fills the screen width; on a 1080-wide screen a 3:4 ratio (0.75)
            // gives 1440 tall.
            par =  (App.screenWidth / ratio).toInt()
            canvasParams = RelativeLayout.LayoutParams(App.screenWidth, par)
        }
        canvasLayout!!.layoutParams = canvasParams
        frameLayout.addView(canvasLayout)

        val rects = bean!!.rect
        cellLayouts = arrayOfNulls(rects!!.size)
        cellOverlays = arrayOfNulls(rects.size)
        val templateSize = bean!!.size
        val sizeWidth = templateSize!!.w
        // Maps template pixel coordinates onto the canvas. A template 1080 wide on a 900 canvas
        // scales by 0.833, so rect (0, 0, 540, 960) becomes margins 0 and a 450x800 cell.
        val scale = canvasParams!!.width.toFloat() / sizeWidth
        var i = 0
        while (i < rects.size) {
            val rr = rects[i]
            // rr holds left, top, right and bottom in template pixels.
            val rect = Rect(rr[0], rr[1], rr[2], rr[3])
            val lp =
                ViewGroup.MarginLayoutParams(0, 0)
            lp.leftMargin = (rect.left * scale).toInt()
            lp.topMargin = (rect.top * scale).toInt()
            // The margins set above are copied into the RelativeLayout params that position the
            // cell.
            val rlp = RelativeLayout.LayoutParams(
                lp
            )
            rlp.height = ((rect.bottom - rect.top) * scale).toInt()
            rlp.width = ((rect.right - rect.left) * scale).toInt()
            val layout = CollageCustomRelativeLayout(this)
            layout.layoutParams = rlp
            val lpWidth = rlp.width
            val lpHeight = rlp.height
            val path = imagePaths!![i]
            val poly = PointPath()
            poly.moveTo(0f, 0f)
            poly.addPoint(Point(0, 0))
            poly.lineTo(lpWidth.toFloat(), 0f)
            poly.addPoint(Point(lpWidth, 0))
            poly.lineTo(lpWidth.toFloat(), lpHeight.toFloat())
            poly.addPoint(Point(lpWidth, lpHeight))
            poly.lineTo(0f, lpHeight.toFloat())
            poly.addPoint(Point(0, lpHeight))
            poly.close()
            val imageView =
                ImageUtil(path, this, poly, lpWidth, lpHeight, 0, 0)
            val lp2 = RelativeLayout.LayoutParams(lpWidth, lpHeight)
            layout.addView(imageView, lp2)
            if (LayoutHolder.instance == null) {
                LayoutHolder.instance = LayoutHolder()
            }
            LayoutHolder.instance!!.layout = layout
            canvasLayout!!.addView(layout)
            cellLayouts[i] = layout

            // The overlay shares rlp with its cell, so it has the same position and size; it
            // starts hidden.
            val overlay = ImageView(this)
            overlay.layoutParams = rlp
            overlay.setImageResource(R.drawable.uc2_not_hover)
            overlay.visibility = View.GONE
            canvasLayout!!.addView(overlay)
            cellOverlays!![i] = overlay

            i++
        }
        // A single preview view is created here and reused for every drag.
        dragImage = ImageView(this)
        dragImageSize = App.screenWidth * 400 / 1080
        try {
            templateImage = ImageView(this)
            // The template comes from assets/pintu/, is stretched over the canvas by FIT_XY and is
            // added last so it sits above cells and overlays; an IOException leaves the canvas
            // without it.
            val stream = assets.open("pintu/" + bean!!.template!!)
            val bmp = BitmapFactory.decodeStream(stream)

            templateImage!!.scaleType = ImageView.ScaleType.FIT_XY


            Glide.with(this).load(bmp).into(templateImage!!)
            canvasLayout!!.addView(templateImage)
            stream.close()
        } catch (ignored: IOException) {
        }

        // Both click listeners receive the activity to act on.
        backButton.setOnClickListener(CollageMakeBackListener(this))
        saveButton.setOnClickListener(CollageSaveClickListener(this))
    }

    /**
     * doInBackground does no work, so the saving steps run in onPreExecute and onPostExecute on
     * the main thread.
     */
    inner class SaveImageTask :
        AsyncTask<String, Any, String>() {
        var progressDialog: ProgressDialog? = null
        /**
         * Messages sent to this handler are processed by CollageShareHandler, which gets both the
         * task and the activity.
         */
        var handler: Handler =
            Handler(CollageShareHandler(this, this@CollageMakeActivity))

        override fun doInBackground(vararg params: String): String {
            return ""
        }

        override fun onPostExecute(result: String) {
            val activity = this@CollageMakeActivity
            val frameLayoutBkg = frameLayout
            // Enables and builds frameLayout's drawing cache so its rendered canvas can be read;
            // SaveCollageImageTask runs 300 ms later on the main thread.
            frameLayoutBkg.isDrawingCacheEnabled = true
            frameLayoutBkg.buildDrawingCache()
            val timer = Handler()
            timer.postDelayed(
                SaveCollageImageTask(
                    frameLayoutBkg,
                    activity,
                    activity
                ), 300
            )
            // AsyncTask calls onPreExecute before this method, so progressDialog is already set
            // here.
            progressDialog!!.setMessage(activity.resources.getString(R.string.loading))
            progressDialog!!.setProgress(100)
            // Sends an empty message with what 1315 to CollageShareHandler after 1315 ms.
            handler.sendEmptyMessageDelayed(1315, 1315)
            System.gc()
        }

        override fun onPreExecute() {
            val loadingStr =
                this@CollageMakeActivity.getString(R.string.photo_save)
            // The two true arguments make the dialog indeterminate and cancelable.
            progressDialog = ProgressDialog.show(
                this@CollageMakeActivity,
                null,
                loadingStr,
                true,
                true
            )
            progressDialog!!.max = 100
            super.onPreExecute()
        }
    }
}
