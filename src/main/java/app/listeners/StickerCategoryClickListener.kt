/*
 * Switches the sticker picker to the clicked category. It stores that category's elements as the
 * activity's current asset list and rebuilds the top strip with one thumbnail ImageView per
 * element. All thumbnails share one set of layout params. Each thumbnail gets its element index as
 * both id and tag, and clicks go to the activity's stickerClickListener. Afterward the strip
 * scrolls back to its start.
 */
package app.listeners

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.StickerMakeActivity
import app.util.BitmapUtils

class StickerCategoryClickListener(private val activity: StickerMakeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The tag must be an Int category index into assetDataList.
        val categoryIndex = view.tag as Int
        activity.assetResList = activity.assetDataList!![categoryIndex].elements

        val imageWidth = activity.resources.getDimension(R.dimen.dp120).toInt()
        val imageHeight = activity.resources.getDimension(R.dimen.dp145).toInt()
        // Converts dp to pixels with rounding. For density 3.0, the vertical margin is 10*3+0.5 =
        // 30.5, which becomes 30. The horizontal margin is 25*3+0.5 = 75.5, which becomes 75.
        val verticalMargin = (activity.resources.displayMetrics.density * 10.0f + 0.5f).toInt()
        val horizontalMargin = (activity.resources.displayMetrics.density * 25.0f + 0.5f).toInt()

        val layoutParams = LinearLayout.LayoutParams(imageWidth, imageHeight)
        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
        activity.topLayout!!.removeAllViews()

        val elementCount = activity.assetResList!!.size
        val maxIndex = elementCount - 1
        // An empty category skips the loop and leaves the strip empty.
        if (maxIndex >= 0) {
            var loopCounter = 0
            while (true) {
                val current = loopCounter++
                val imageView = ImageView(activity)
                imageView.id = current
                imageView.layoutParams = layoutParams
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val element = activity.assetResList!![current]
                val categoryName = activity.assetDataList!![categoryIndex].getName()!!
                val thumbPath = element.getThumb(categoryName)
                imageView.setImageBitmap(BitmapUtils.loadAssetBitmap(activity, thumbPath))
                imageView.setOnClickListener(activity.stickerClickListener)
                // The tag equals the element index, which a click listener can read back to pick
                // the element.
                imageView.tag = imageView.id
                activity.topLayout!!.addView(imageView)
                if (loopCounter > maxIndex) break
            }
        }
        // Resetting scrollX keeps a new category from opening at the previous category's scroll
        // offset.
        activity.stickerScrollView!!.scrollX = 0
    }
}
