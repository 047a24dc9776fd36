/*
 * Fills PosterMakeActivity with its poster choices: it resets the session, hides open sticker
 * controls, copies the parsed posters into activity.posterPaths with the current one first, adds
 * one clickable thumbnail per poster to the bottom bar, and shows the first poster at once. It
 * adds views, so it must run on the thread that owns the activity's views.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import com.evroza.collage.maker.R
import com.evroza.collage.maker.entity.PosterPathBean
import com.evroza.collage.maker.view.PosterMakeActivity
import textutil.resetSession
import app.util.BitmapUtils
import app.util.ListenerRegistry
import app.util.PosterXmlParser

class PosterLoadTask(private val activity: PosterMakeActivity) : Runnable {
    override fun run() {
        resetSession()
        // Hide the controls of the first view that still shows them
        for (showController in ListenerRegistry.stickerViews) {
            if (showController!!.showControls) {
                showController.showControls = false
                showController.invalidate()
                break
            }
        }
        activity.posterPaths = ArrayList()
        val posterPathBeans =
            PosterXmlParser.parsePosters(activity, 0)
        // Set before the display step, so the first poster goes to previewImage, not pageLayout.
        activity.posterType = "banner"
        for (posterPathBean in posterPathBeans!!) {
            val item = PosterPathBean()
            item.id = posterPathBean.id
            item.setPath(posterPathBean.getPath()!!)
            item.thumb = posterPathBean.thumb
            // Matching posters are inserted at the front; e.g. ids 1, 2, 3 with index 2 give the
            // order 2, 1, 3.
            if (activity.index == posterPathBean.id) {
                activity.posterPaths!!.add(0, item)
            } else activity.posterPaths!!.add(item)
        }
        val imgWidth = activity.resources.getDimension(R.dimen.poster_minwidth).toInt()
        val imgHeight = activity.resources.getDimension(R.dimen.poster_minheight).toInt()
        // One LayoutParams object is shared by every thumbnail.
        val layoutParams = LinearLayout.LayoutParams(imgWidth, imgHeight)
        // 8 dp rounded to pixels: at density 2.75, 8 × 2.75 + 0.5 = 22.5, truncated to 22.
        val margin = (8 * activity.resources.displayMetrics.density + 0.5f).toInt()
        layoutParams.setMargins(
            margin,
            (8 * activity.resources.displayMetrics.density + 0.5f).toInt(),
            margin,
            margin
        )
        for (j in activity.posterPaths!!.indices) {
            val imageView = ImageView(activity)
            // The id and tag equal the list position, which PosterThumbClickListener uses as an
            // index into posterPaths, so the list order must not change afterwards.
            imageView.id = j
            imageView.layoutParams = layoutParams
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val bitmap = BitmapUtils.loadAssetBitmap(activity,
                activity.posterPaths!![j].thumb
            )
            imageView.setImageBitmap(bitmap)
            imageView.setOnClickListener(activity.clickListener)
            imageView.tag = imageView.id
            activity.bottomBar!!.addView(imageView)
        }
        // The first poster is shown without waiting for a click. It uses the same asset and
        // posterType rules as PosterThumbClickListener.
        if (activity.posterPaths != null && activity.posterPaths!!.isNotEmpty()) {
            val posterPathBean = activity.posterPaths!![0]
            var bitmap: Bitmap? = null
            // Posters not from assets leave bitmap null, and nothing is displayed.
            if (posterPathBean.isFromAsset) {
                bitmap =
                    BitmapUtils.loadAssetBitmap(activity, posterPathBean.getPath()!!)
            }
            if (bitmap != null) {
                val bitmapDrawable = BitmapDrawable(bitmap)
                if ("background" == activity.posterType) {
                    activity.pageLayout!!.background = bitmapDrawable
                } else {
                    activity.previewImage!!.background = bitmapDrawable
                }
            }
        }
    }

}
