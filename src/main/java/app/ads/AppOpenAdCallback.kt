package app.ads

import com.evroza.collage.maker.model.AppOpenManager
import q0.a_2
import q0.k_2

class AppOpenAdCallback(private val appOpenManager: AppOpenManager) : k_2() {
    /**
     * Drops the held ad, clears the shared flag, then requests another ad.
     */
    override fun a() {
        appOpenManager.appOpenAd = null
        AppOpenManager.isShowingAd = false
        appOpenManager.loadAd()
    }

    /**
     * The a_2 argument is ignored and no state changes here.
     */
    override fun b(adError: a_2) {}

    override fun c() {
        AppOpenManager.isShowingAd = true
    }
}
