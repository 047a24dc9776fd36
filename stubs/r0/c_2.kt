// Stand-in for the Google Mobile Ads interstitial load callback. a(error) = failed, passing on to
// onAdFailedToLoad; b(ad) = loaded, passing on to onAdLoaded.
package r0

import q0.LoadAdError

open class c_2 {
    open fun a(adError: LoadAdError) {
        onAdFailedToLoad(adError)
    }

    open fun onAdFailedToLoad(adError: LoadAdError) {}

    open fun b(interstitialAd: b_2) {
        onAdLoaded(interstitialAd)
    }

    open fun onAdLoaded(interstitialAd: b_2) {}
}
