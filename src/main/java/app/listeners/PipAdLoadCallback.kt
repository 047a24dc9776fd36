/*
 * Keeps a loaded interstitial ad on the picture-in-picture screen, with its full-screen callback
 * attached, or clears the stored ad when loading fails.
 */
package app.listeners

import com.evroza.collage.maker.view.PIPMakeActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class PipAdLoadCallback(private val activity: PIPMakeActivity) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        val callback = PipAdCallback(this.activity)

        this.activity.interstitialAd = interstitialAd
        // PipAdCallback, built with the same activity, receives the ad's full-screen events.
        interstitialAd.setFullScreenContentCallback(callback)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // On failure the field is set to null, so the activity holds no ad from an earlier load.
        this.activity.interstitialAd = null
    }
}
