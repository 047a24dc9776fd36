// Stand-in for the Google Mobile Ads relay from the app-open ad manager to an AppOpenAd.LoadCallback.
package adinternal

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadListener(private val callback: AppOpenAd.AppOpenAdLoadCallback?, private val adUnitId: String) {
    fun onAdFailedToLoad(error: LoadAdError) {
        callback?.onAdFailedToLoad(error)
    }
}
