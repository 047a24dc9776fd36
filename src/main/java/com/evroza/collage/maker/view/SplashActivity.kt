/*
 * Plays a bundled raw video as a splash screen and schedules SplashNavigateTask on a Handler. The
 * same Runnable instance is kept in delayedRunnable, so onPause can cancel it and onResume can
 * post it again. The pending task is thus tied to the activity being in the foreground, and the
 * video is paused and restarted alongside it.
 */
package com.evroza.collage.maker.view

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.evroza.collage.maker.R
import com.evroza.collage.maker.weight.MainVideoView
import app.listeners.SplashNavigateTask
import app.listeners.SplashVideoPreparedListener
import textutil.newBuilderWith

class SplashActivity : AppCompatActivity() {
    var delayedRunnable: Runnable? = null
    /**
     * Created on the thread running the activity, so posted runnables run on the main thread.
     */
    val handler = Handler()
    lateinit var videoView: MainVideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        videoView = findViewById(R.id.videoview_main)
        videoView.setVideoURI(Uri.parse(newBuilderWith("android.resource://").append(packageName).append("/${R.raw.splash_video}").toString()))
        videoView.setOnPreparedListener(SplashVideoPreparedListener(this))
        videoView.start()
        delayedRunnable = SplashNavigateTask(this)
        handler.postDelayed(delayedRunnable!!, 5000)
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.pause()
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
        delayedRunnable?.apply {
            // removeCallbacks drops every pending post of this Runnable, so it cannot fire while
            // the activity is paused.
            handler.removeCallbacks(this)
        }
    }

    override fun onResume() {
        super.onResume()
        videoView.start()
        delayedRunnable?.apply {
            handler.postDelayed(this, 3000 + 300)
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
