/*
 * Clears the poster activity's interstitial reference as soon as the ad shows, so the same ad
 * object is not shown again.
 */
package app.listeners

import com.evroza.collage.maker.view.PosterMakeActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class PosterInterstitialDismissListener(private val activity: PosterMakeActivity) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        activity.interstitialAd = null
    }

    /**
     * Dismissal and failure to show need no action here.
     */
    override fun onAdDismissedFullScreenContent() {}

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
