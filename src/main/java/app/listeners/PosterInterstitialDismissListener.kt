package app.listeners

import com.evroza.collage.maker.view.PosterMakeActivity

class PosterInterstitialDismissListener(private val activity: PosterMakeActivity) : q0.k_2() {
    /**
     * Clears activity.interstitialAd. The other two callbacks do nothing.
     */
    override fun c() {
        activity.interstitialAd = null
    }

    override fun a() {}

    override fun b(adError: q0.a_2) {}
}
