// Stand-in for the Google Mobile Ads interstitial load callback; both callbacks do nothing unless
// overridden.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

open class InterstitialAdLoadCallback {
    open fun onAdFailedToLoad(adError: LoadAdError) {}

    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
}
