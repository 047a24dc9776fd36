package app.listeners

import com.evroza.collage.maker.view.PosterMakeActivity

class PosterInterstitialLoadListener(private val activity: PosterMakeActivity) : r0.c_2() {
    /**
     * Keeps the loaded ad and attaches a listener that clears it again.
     */
    override fun b(interstitialAd: r0.b_2) {
        activity.interstitialAd = interstitialAd
        interstitialAd.a(
            PosterInterstitialDismissListener(activity)
        )
    }

    /**
     * A failed load leaves no ad to show.
     */
    override fun a(adError: q0.l_2) {
        activity.interstitialAd = null
    }
}
