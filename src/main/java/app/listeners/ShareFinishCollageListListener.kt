/*
 * Opens the collage list from the share screen, then runs the share screen's back handling.
 */
package app.listeners

import android.content.Intent
import android.view.View
import com.evroza.collage.maker.view.CollageListActivity
import com.evroza.collage.maker.view.ShareFinishPhotoActivity

class ShareFinishCollageListListener(private val activity: ShareFinishPhotoActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        val callIntent = Intent(this.activity, CollageListActivity::class.java)
        this.activity.startActivity(callIntent)
        // Back handling runs only after the list screen has been requested.
        this.activity.onBackPressed()
    }
}
