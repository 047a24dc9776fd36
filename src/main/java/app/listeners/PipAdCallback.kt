package app.listeners

import com.evroza.collage.maker.view.PIPMakeActivity
import q0.AdError
import q0.FullScreenContentCallback

/**
 * Only c() does anything: it clears PIPMakeActivity's interstitial. Other events are ignored.
 */
class PipAdCallback(private val activity: PIPMakeActivity) : FullScreenContentCallback() {

    override fun a() {
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
    }

    override fun c() {
        activity.interstitialAd = null
    }
}
