/*
 * Hides the static splash background image once the video's first frame starts rendering.
 */
package app.listeners

import android.media.MediaPlayer
import android.widget.ImageView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.SplashActivity

class SplashMediaInfoListener(val activity: SplashActivity) : MediaPlayer.OnInfoListener {
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            val imageView = activity.findViewById<ImageView>(R.id.imageView_bg)
            imageView.visibility = ImageView.GONE
        }
        // Returns true for every info event, including ones it ignores.
        return true
    }
}
