/*
 * Reacts to message 1315 after a sticker save. It dismisses the progress dialog, removes queued
 * copies of the message, opens the share screen with savedPath and no "flag" extra, shows a loaded
 * interstitial, and finishes the editor. It returns false so the Handler still handles the message
 * itself.
 */
package app.listeners

import android.content.Intent
import android.os.Handler
import android.os.Message
import com.evroza.collage.maker.view.ShareFinishPhotoActivity
import com.evroza.collage.maker.view.StickerMakeActivity

class StickerShareHandler(private val activity: StickerMakeActivity) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1315) {
            if (activity.progressDialog != null) {
                activity.progressDialog!!.dismiss()
            }
            // saveHandler must be set before this runs, because the !! throws if it is null.
            activity.saveHandler!!.removeMessages(1315)
            val intent = Intent(activity, ShareFinishPhotoActivity::class.java)
            intent.putExtra("imgurl", activity.savedPath)
            activity.startActivity(intent)
            if (activity.interstitialAd != null) {
                activity.interstitialAd!!.show(activity)
            }
            activity.finish()
        }
        return false
    }
}
