/*
 * Converts a clicked zero-based poster position into a one-based, "00"-prefixed index and opens
 * PictureOrAlbumActivity in poster mode with that index. If storage permission is missing, it
 * requests it instead.
 */
package app.listeners

import android.content.Intent
import androidx.core.app.ActivityCompat
import app.util.PermissionUtils
import com.evroza.collage.maker.view.PictureOrAlbumActivity
import com.evroza.collage.maker.view.PosterDataActivity

/**
 * Requests the storage permissions when they are missing,
 * otherwise opens the picture picker for the selected poster.
 */
class PosterPermissionHandler(val activity: PosterDataActivity) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        var pos: Int = (p1 as Number).toInt()
        // When this returns true, nothing else runs: no request is made and no screen opens.
        if (PermissionUtils.showPermissionDialog(activity)) {
            return
        }
        if (!PermissionUtils.hasStoragePermissions(activity)) {
            // The unadjusted zero-based position is kept, and the request goes out with code 101.
            activity.currentPage = pos
            ActivityCompat.requestPermissions(activity, PermissionUtils.storagePermissions, 101)
        } else {
            pos += 1
            // Example: position 0 becomes "001" and position 12 becomes "0013"; the prefix is
            // always exactly two zeros.
            activity.selectedIndex = "00" + pos
            val intent = Intent(activity, PictureOrAlbumActivity::class.java)
            intent.putExtra("type", "poster")
            intent.putExtra("index", activity.selectedIndex)
            activity.startActivity(intent)
        }
    }
}
