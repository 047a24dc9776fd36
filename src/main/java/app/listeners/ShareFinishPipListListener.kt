/*
 * Opens the picture-in-picture list from the share screen, then runs the share screen's back
 * handling.
 */
package app.listeners

import android.content.Intent
import android.view.View
import com.evroza.collage.maker.view.PIPListDataActivity
import com.evroza.collage.maker.view.ShareFinishPhotoActivity

class ShareFinishPipListListener(private val activity: ShareFinishPhotoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val callIntent = Intent(this.activity, PIPListDataActivity::class.java)
        this.activity.startActivity(callIntent)
        // Back handling runs only after the list screen has been requested.
        this.activity.onBackPressed()
    }
}
