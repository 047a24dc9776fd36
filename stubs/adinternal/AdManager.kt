// Stand-in for the Google Mobile Ads app-open ad manager: serves no ad; loadAd answers "no fill" to the
// app-open listener.
package adinternal

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.internal.ads.zzbdv

class AdManager {
    private var config: zzbdv? = null
    private var listener: AppOpenLoadListener? = null

    fun setAppOpenConfig(config: zzbdv) {
        this.config = config
    }

    fun setAppOpenListener(listener: AppOpenLoadListener) {
        this.listener = listener
    }

    fun loadAd(request: AdRequestConfig) {
        listener?.onAdFailedToLoad(LoadAdError.noFill())
    }
}
