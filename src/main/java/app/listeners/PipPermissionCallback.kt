/*
 * Handles a chosen PIP slot: with storage permission it opens PictureOrAlbumActivity for that
 * slot, otherwise it stores the slot and asks for the permissions.
 */
package app.listeners

import android.content.Intent
import androidx.core.app.ActivityCompat
import com.evroza.collage.maker.view.PIPListDataActivity
import com.evroza.collage.maker.view.PictureOrAlbumActivity
import app.util.PermissionUtils

class PipPermissionCallback(private val activity: PIPListDataActivity) : (Int) -> Unit {

    override fun invoke(index: Int) {
        // When this returns true, nothing else happens for this tap.
        if (PermissionUtils.showPermissionDialog(activity)) return
        if (!PermissionUtils.hasStoragePermissions(activity)) {
            activity.selectedPosition = index
            // The result returns to the activity's onRequestPermissionsResult with request code
            // 102.
            ActivityCompat.requestPermissions(
                activity,
                PermissionUtils.storagePermissions,
                102
            )
        } else {
            // The slot is passed as a string, e.g. index 3 becomes "3".
            activity.selectedIndex = "" + index
            val intent = Intent(activity, PictureOrAlbumActivity::class.java)
            intent.putExtra("type", "pip")
            intent.putExtra("index", activity.selectedIndex)
            activity.startActivity(intent)
        }
    }
}
