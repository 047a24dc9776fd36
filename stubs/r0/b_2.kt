// Stand-in for the Google Mobile Ads interstitial ad (also adload.LoadableAd). No ad is ever served:
// every load answers "no fill" through the load callback's a(error).
package r0

import android.app.Activity
import android.content.Context
import q0.FullScreenContentCallback
import q0.LoadAdError

abstract class b_2 {
    /** Sets the callback told about showing and dismissal. */
    abstract fun a(callback: FullScreenContentCallback?)

    /** Shows the ad over the activity. */
    abstract fun c(activity: Activity)

    companion object {
        @JvmStatic
        fun d(context: Context, adUnitId: String, request: a_2, callback: c_2) {
            callback.a(LoadAdError.noFill())
        }

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: a_2, callback: c_2) = d(context, adUnitId, request, callback)
    }
}
