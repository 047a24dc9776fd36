/*
 * Starts the application: onCreate stores the display's pixel width and height in companion fields
 * any screen can read, then builds the one AppOpenManager that adManager() returns.
 */
package com.evroza.collage.maker

import android.app.Application
import com.evroza.collage.maker.model.AppOpenManager

class App : Application() {
    lateinit var appOpenManager: AppOpenManager

    /**
     * Told when the app-open ad is done, whether it was shown or not.
     */
    interface OnShowAdCompleteListener {
        fun onComplete()
    }

    override fun onCreate() {
        super.onCreate()
        val dm = resources.displayMetrics
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels
        appOpenManager = AppOpenManager(this)
    }

    fun adManager(): AppOpenManager = appOpenManager

    companion object {
        /**
         * Both read 0 until onCreate has run.
         */
        var screenWidth = 0
        var screenHeight = 0
    }
}
