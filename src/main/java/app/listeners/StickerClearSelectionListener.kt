/*
 * Only the first sticker with showControls set is changed; the return stops the scan, so any later
 * active stickers keep their controls.
 */
package app.listeners

import android.view.View
import app.util.ListenerRegistry

/*
 * Deactivates the first active sticker view and redraws it
 */
object StickerClearSelectionListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val stickerViews = ListenerRegistry.stickerViews
        if (stickerViews.size > 0) {
            for (index in 0 until stickerViews.size) {
                if (stickerViews[index]!!.showControls) {
                    stickerViews[index]!!.showControls = false
                    stickerViews[index]!!.invalidate()
                    // Returns right after the first match.
                    return
                }
            }
        }
    }
}
