/*
 * Sends a click on its view to the share screen's own back handling, the same as pressing Back.
 */
package app.listeners

import android.view.View
import com.evroza.collage.maker.view.ShareFinishPhotoActivity

class ShareFinishBackListener(private val activity: ShareFinishPhotoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        this.activity.onBackPressed()
    }
}
