/*
 * Handles the full-screen events of MainActivity's interstitial and keeps a cycle going: after a
 * dismissal it loads a new ad through InterstitialLoadListener, which stores it on the activity
 * and attaches a fresh instance of this class.
 */
package app.listeners

import com.evroza.collage.maker.view.MainActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialLoadCallback(private val activity: MainActivity) : FullScreenContentCallback() {

    // Requests the next interstitial
    override fun onAdDismissedFullScreenContent() {
        InterstitialAd
            .load(
                activity,
                "ca-mb-app-pub-0000000000000000/0000000000/0000000000",
                AdRequest(AdRequest.Builder()),
                InterstitialLoadListener(activity)
            )
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
    }

    override fun onAdShowedFullScreenContent() {
        // Cleared once shown, so the same ad object is not shown again.
        activity.interstitialAd = null
    }
}
