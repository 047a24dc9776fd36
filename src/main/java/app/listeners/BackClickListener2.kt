/*
 * Turns a click on any view into the activity's back handling, as if Back were pressed.
 */
package app.listeners

import android.view.View
import com.evroza.collage.maker.view.ShareFinishPhotoActivity

class BackClickListener2(private val activity: ShareFinishPhotoActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.onBackPressed()
    }
}
