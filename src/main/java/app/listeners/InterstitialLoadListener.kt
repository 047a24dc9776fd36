/*
 * Receives the interstitial load result for MainActivity: success stores the ad in
 * activity.interstitialAd, failure sets it to null.
 */
package app.listeners

import com.evroza.collage.maker.view.MainActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadListener(private val activity: MainActivity) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAd = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.interstitialAd = interstitialAd
        // Attaching the callback here is what makes a dismissal start the next load.
        interstitialAd.setFullScreenContentCallback(InterstitialLoadCallback(activity))
    }
}
