// Stand-in for the Google Mobile Ads NativeAd.OnNativeAdLoadedListener. Kotlin cannot reach a nested
// class through the d1.NativeAd type alias, so `NativeAd.OnNativeAdLoadedListener` resolves to this
// package instead. It is the same listener as d1.a_2.c_2, under its readable method name.
package NativeAd

import d1.a_2

interface OnNativeAdLoadedListener : a_2.c_2 {
    fun onNativeAdLoaded(ad: a_2)

    override fun a(ad: a_2) = onNativeAdLoaded(ad)
}
