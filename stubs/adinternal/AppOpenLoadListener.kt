// Stand-in for the Google Mobile Ads relay from the app-open ad manager to an AppOpenAd.LoadCallback.
package adinternal

import appopen.AppOpenAd
import q0.LoadAdError

class AppOpenLoadListener(private val callback: AppOpenAd.LoadCallback?, private val adUnitId: String) {
    fun onAdFailedToLoad(error: LoadAdError) {
        callback?.onAdFailedToLoad(error)
    }
}
