package app.listeners

import com.evroza.collage.maker.view.MainActivity
import q0.AdError
import q0.FullScreenContentCallback
import r0.a_2
import r0.b_2

/**
 * A new instance is attached to each interstitial that InterstitialLoadListener stores on
 * MainActivity.
 */
class InterstitialLoadCallback(private val activity: MainActivity) : FullScreenContentCallback() {

    // Requests the next interstitial
    override fun a() {
        b_2
            .d(
                activity,
                "ca-mb-app-pub-0000000000000000/0000000000/0000000000",
                a_2(a_2.a_3()),
                InterstitialLoadListener(activity)
            )
    }

    /**
     * Failures to show are ignored, and the activity's interstitial reference is left unchanged.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
    }

    override fun c() {
        activity.interstitialAd = null
    }
}
