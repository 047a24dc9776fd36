/*
 * Shows the app's ad through its ad manager, passing SplashNavigator to continue afterward. If the
 * application is not an App, it opens MainActivity directly.
 */
package app.listeners

import android.content.Intent
import com.evroza.collage.maker.App
import com.evroza.collage.maker.view.MainActivity
import com.evroza.collage.maker.view.SplashActivity

class SplashNavigateTask(val activity: SplashActivity) : Runnable {
    override fun run() {
        val app = activity.application as? App
        if (app != null) {
            app.adManager().showAdIfAvailable(SplashNavigator(activity))
        } else {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
    }
}
