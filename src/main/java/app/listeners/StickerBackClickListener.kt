/*
 * Sends a click on the view to the sticker editor's normal back handling.
 */
package app.listeners

import android.view.View
import com.evroza.collage.maker.view.StickerMakeActivity

class StickerBackClickListener(private val activity: StickerMakeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
