/*
 * Reacts to message 1315, which ends a collage save. It dismisses the save task's progress dialog
 * and drops any queued copies of that message. If the activity has no pending path, it shows a
 * failure toast. Otherwise it opens the share screen with the path, shows a loaded interstitial if
 * there is one, and finishes the editor. It always returns false, so the Handler's own
 * handleMessage still runs.
 */
package app.listeners

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.widget.Toast
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.CollageMakeActivity
import com.evroza.collage.maker.view.ShareFinishPhotoActivity

class CollageShareHandler(
    private val holder: CollageMakeActivity.SaveImageTask,
    private val activity: CollageMakeActivity
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1315) {
            if (holder.progressDialog != null) {
                holder.progressDialog!!.dismiss()
            }
            // Removing queued copies of 1315 stops a second delivery from opening the share screen
            // twice.
            holder.handler.removeMessages(1315)
            if (activity.pendingPath == null) {
                // The save failed: the editor stays open to try again.
                Toast.makeText(activity, R.string.save_image_fail_hint, Toast.LENGTH_SHORT).show()
                return false
            }
            val intent = Intent(activity, ShareFinishPhotoActivity::class.java)
            intent.putExtra("imgurl", activity.pendingPath)
            // The "pintu" flag tells the share screen that the image came from the collage editor,
            // as opposed to "pip" from the PIP editor.
            intent.putExtra("flag", "pintu")
            activity.startActivity(intent)
            // The interstitial is shown after the share activity starts and before finish(), so it
            // appears over the share screen.
            if (activity.interstitialAd != null) {
                activity.interstitialAd!!.show(activity)
            }
            activity.finish()
        }
        return false
    }
}
