package app.listeners

import com.evroza.collage.maker.view.PIPMakeActivity
import q0.l_2
import r0.b_2
import r0.c_2

class PipAdLoadCallback(private val activity: PIPMakeActivity) : c_2() {

    override fun b(interstitialAd: b_2) {
        val callback = PipAdCallback(this.activity)

        this.activity.interstitialAd = interstitialAd
        interstitialAd.a(callback)
    }

    /**
     * A failed load clears the stored ad, so the activity holds none and must expect null.
     */
    override fun a(adError: l_2) {
        this.activity.interstitialAd = null
    }
}
