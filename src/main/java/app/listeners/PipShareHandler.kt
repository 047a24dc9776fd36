/*
 * Reacts to message 1315, which ends a PIP save. It dismisses the activity's progress dialog and
 * removes queued copies of the message. If savedPath is null, it shows a failure toast. Otherwise
 * it opens the share screen with flag "pip", shows an interstitial if one is loaded, and finishes
 * the editor. It always returns false, so the Handler's own handling also runs.
 */
package app.listeners

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.widget.Toast
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.PIPMakeActivity
import com.evroza.collage.maker.view.ShareFinishPhotoActivity

class PipShareHandler(
    private val activity: PIPMakeActivity,
    private val holder: PIPMakeActivity.SaveImageTask
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1315) {
            if (activity.progressDialog != null) {
                activity.progressDialog!!.dismiss()
            }
            // Dropping the remaining 1315 messages keeps a repeated delivery from starting the
            // share screen again.
            holder.mHandler.removeMessages(1315)
            if (activity.savedPath == null) {
                // The save failed: the editor stays open to try again.
                Toast.makeText(activity, R.string.save_image_fail_hint, Toast.LENGTH_SHORT).show()
                return false
            }
            val intent = Intent(activity, ShareFinishPhotoActivity::class.java)
            intent.putExtra("imgurl", activity.savedPath)
            intent.putExtra("flag", "pip")
            activity.startActivity(intent)
            if (activity.interstitialAd != null) {
                activity.interstitialAd!!.show(activity)
            }
            activity.finish()
        }
        return false
    }
}
