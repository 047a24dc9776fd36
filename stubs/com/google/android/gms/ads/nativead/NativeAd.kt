// Stand-in for the Google Mobile Ads native ad. None is ever loaded here.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.MediaContent

abstract class NativeAd {
    abstract fun destroy()
    abstract val advertiser: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val headline: String?
    abstract val mediaContent: MediaContent?
    abstract val price: String?
    abstract val starRating: Double?
    abstract val store: String?

    /** Told when a native ad has loaded. */
    interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
