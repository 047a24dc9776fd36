// Stand-in for the Google Mobile Ads interstitial ad. No ad is ever served: every load answers
// "no fill" through the load callback.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAd {
    /** Sets the callback told about showing and dismissal. */
    abstract fun setFullScreenContentCallback(callback: FullScreenContentCallback?)

    /** Shows the ad over the activity. */
    abstract fun show(activity: Activity)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            callback.onAdFailedToLoad(LoadAdError.noFill())
        }
    }
}
