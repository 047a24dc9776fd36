/*
 * Reacts to message 1315 on PosterMakeActivity's handler by dismissing the progress dialog,
 * opening ShareFinishPhotoActivity with savedPath, showing any loaded interstitial and finishing
 * the activity.
 */
package app.listeners

import android.content.Intent
import android.os.Handler
import android.os.Message
import com.evroza.collage.maker.view.PosterMakeActivity
import com.evroza.collage.maker.view.ShareFinishPhotoActivity

class ShareResultHandler(private val activity: PosterMakeActivity) :
    Handler.Callback {

    override fun handleMessage(m: Message): Boolean {
        if (m.what == 1315) {
            if (null != activity.progressDialog) activity.progressDialog!!.dismiss()
            // Drops any other queued 1315 messages, so they do not open the share screen again.
            activity.mHandler.removeMessages(1315)
            val intent = Intent(activity, ShareFinishPhotoActivity::class.java)
            intent.putExtra("imgurl", activity.savedPath)
            activity.startActivity(intent)
            if (activity.interstitialAd != null) activity.interstitialAd!!.show(activity)
            activity.finish()
        }
        // Returning false lets the Handler's own handleMessage run too, even for 1315.
        return false
    }
}
