// Stand-in for the Google Mobile Ads app-open ad. None is ever loaded here (see adinternal.AdManager).
package appopen

import android.app.Activity
import q0.FullScreenContentCallback
import q0.LoadAdError

abstract class AppOpenAd {
    abstract fun setAdCallback(callback: FullScreenContentCallback?)

    abstract fun show(activity: Activity?)

    interface LoadCallback {
        fun onAdLoaded(ad: AppOpenAd)
        fun onAdFailedToLoad(loadAdError: LoadAdError)
    }
}
