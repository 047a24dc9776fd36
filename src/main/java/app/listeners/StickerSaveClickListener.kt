/*
 * Hides controls on the first active sticker, draws canvasFrame into a new ARGB_8888 bitmap of the
 * same size, and passes it to SaveBitmapTask.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.util.ListenerRegistry
import com.evroza.collage.maker.view.StickerMakeActivity

class StickerSaveClickListener(val activity: StickerMakeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Deactivate the first active sticker view before capturing the canvas
        val stickerViews = ListenerRegistry.stickerViews
        if (stickerViews.size > 0) {
            for (index in 0 until stickerViews.size) {
                if (stickerViews[index]!!.showControls) {
                    stickerViews[index]!!.showControls = false
                    stickerViews[index]!!.invalidate()
                    // Only the first active sticker is cleared, matching
                    // StickerClearSelectionListener.
                    break
                }
            }
        }
        // generate the bitmap from the canvas
        val bitmap = Bitmap.createBitmap(activity.canvasFrame!!.width, activity.canvasFrame!!.height, Bitmap.Config.ARGB_8888)
        activity.canvasFrame!!.draw(Canvas(bitmap))
        // Save the generated bitmap
        activity.SaveBitmapTask(bitmap).execute()
    }
}
