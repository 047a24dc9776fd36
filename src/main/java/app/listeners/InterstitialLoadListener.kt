package app.listeners

import com.evroza.collage.maker.view.MainActivity
import q0.LoadAdError
import r0.b_2
import r0.c_2

/**
 * Stores a loaded interstitial on MainActivity, or clears the reference when loading fails.
 */
class InterstitialLoadListener(private val activity: MainActivity) : c_2() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAd = null
    }

    override fun onAdLoaded(interstitialAd: b_2) {
        activity.interstitialAd = interstitialAd
        // Each loaded ad gets its own callback instance.
        interstitialAd.a(InterstitialLoadCallback(activity))
    }
}
