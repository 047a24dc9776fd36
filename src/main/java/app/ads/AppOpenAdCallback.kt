/*
 * Tracks an app-open ad's full-screen lifecycle on AppOpenManager. Showing sets the shared
 * isShowingAd flag. Dismissal clears both the spent ad and the flag, then requests a fresh ad.
 */
package app.ads

import com.evroza.collage.maker.model.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AppOpenAdCallback(private val appOpenManager: AppOpenManager) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null
        AppOpenManager.isShowingAd = false
        appOpenManager.loadAd()
    }

    /**
     * The error is ignored and no state changes here.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    override fun onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true
    }
}
