package app.listeners

import com.evroza.collage.maker.view.PIPMakeActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Only the shown callback does anything: it clears PIPMakeActivity's interstitial. Other events are ignored.
 */
class PipAdCallback(private val activity: PIPMakeActivity) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
    }

    override fun onAdShowedFullScreenContent() {
        activity.interstitialAd = null
    }
}
