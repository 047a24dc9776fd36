// Stand-in for the Google Mobile Ads app-open ad manager: serves no ad; loadAd answers "no fill" to the
// app-open listener.
package adinternal

import com.google.android.gms.internal.ads.zzbdv
import p1.`is`
import q0.LoadAdError

class AdManager {
    private var config: zzbdv? = null
    private var listener: AppOpenLoadListener? = null

    fun setAppOpenConfig(config: zzbdv) {
        this.config = config
    }

    fun setAppOpenListener(listener: AppOpenLoadListener) {
        this.listener = listener
    }

    fun loadAd(request: `is`) {
        listener?.onAdFailedToLoad(LoadAdError.noFill())
    }
}
