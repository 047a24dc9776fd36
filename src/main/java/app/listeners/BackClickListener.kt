/*
 * Forwards any click on the view it is attached to into the activity's back handling.
 */
package app.listeners

import android.view.View
import com.evroza.collage.maker.view.PictureOrAlbumActivity

class BackClickListener(private val activity: PictureOrAlbumActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
