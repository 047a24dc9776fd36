/*
 * Attaches SplashMediaInfoListener only after the splash player is prepared.
 */
package app.listeners

import android.media.MediaPlayer
import com.evroza.collage.maker.view.SplashActivity

class SplashVideoPreparedListener(val activity: SplashActivity) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.setOnInfoListener(SplashMediaInfoListener(activity))
    }
}
