// Stand-in for the Google Mobile Ads interstitial load callback. a(error) = failed, passing on to
// onAdFailedToLoad; b(ad) = loaded, passing on to b(Any) and then onAdLoaded.
package r0

import q0.LoadAdError

open class c_2 {
    open fun a(adError: LoadAdError) {
        onAdFailedToLoad(adError)
    }

    open fun onAdFailedToLoad(adError: LoadAdError) {}

    open fun b(interstitialAd: b_2) {
        b(interstitialAd as Any)
    }

    open fun b(interstitialAd: Any) {
        onAdLoaded(interstitialAd as b_2)
    }

    open fun onAdLoaded(interstitialAd: b_2) {}
}
