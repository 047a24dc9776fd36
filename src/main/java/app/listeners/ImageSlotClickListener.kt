/*
 * Binds one collage slot index at construction and, on each click, asks the picker activity to
 * highlight that slot.
 */
package app.listeners

import android.view.View
import com.evroza.collage.maker.view.PictureOrAlbumActivity

class ImageSlotClickListener(private val activity: PictureOrAlbumActivity, private val position: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.apply {
            // 高亮显示当前点击的项
            highlightItem(position)
        }
    }
}
