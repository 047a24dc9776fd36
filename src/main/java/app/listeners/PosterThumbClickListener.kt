/*
 * Shows the poster whose thumbnail was clicked, using the clicked view's Int tag as its position
 * in activity.posterPaths.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.evroza.collage.maker.view.PosterMakeActivity
import app.util.BitmapUtils

class PosterThumbClickListener(private val activity: PosterMakeActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // A tag that is not an Int, or one past the list's end, throws here.
        val posterPaths = activity.posterPaths!![v.tag as Int]
        var bitmap: Bitmap? = null
        // Only asset posters are loaded; for any other poster, or a null result, the click changes
        // nothing.
        if (posterPaths.isFromAsset) {
            bitmap = BitmapUtils.loadAssetBitmap(activity, posterPaths.getPath()!!)
        }

        if (bitmap != null) {
            val bitmapDrawable = BitmapDrawable(bitmap)
            // If posterType is "background", the page layout is painted. Any other value paints
            // the preview image.
            if ("background" == activity.posterType) {
                activity.pageLayout!!.background = bitmapDrawable
            } else {

                activity.previewImage!!.background = bitmapDrawable
            }
        }

    }
}
