/*
 * Stores a loaded interstitial on the poster activity and attaches a callback that clears the
 * reference once the ad shows. A failed load sets the reference to null, so callers find no ad to
 * show.
 */
package app.listeners

import com.evroza.collage.maker.view.PosterMakeActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class PosterInterstitialLoadListener(private val activity: PosterMakeActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.interstitialAd = interstitialAd
        // The callback is attached before any show() call, so the reference is cleared on the
        // first showing.
        interstitialAd.setFullScreenContentCallback(
            PosterInterstitialDismissListener(activity)
        )
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAd = null
    }
}
