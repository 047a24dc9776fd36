/*
 * Opens PosterDataActivity from the share screen, then runs the share screen's back handling.
 */
package app.listeners

import android.content.Intent
import android.view.View
import com.evroza.collage.maker.view.PosterDataActivity
import com.evroza.collage.maker.view.ShareFinishPhotoActivity

class OpenPosterDataClickListener(private val activity: ShareFinishPhotoActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(
            Intent(
                activity, PosterDataActivity::class.java
            )
        )
        // Called after startActivity, so the new screen is already requested when this one goes
        // back.
        activity.onBackPressed()

    }
}
