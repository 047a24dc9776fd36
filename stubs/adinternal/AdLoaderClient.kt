// Stand-in for the Google Mobile Ads native-ad loader: serves no ad; each load answers "no fill" to
// the AdListener, if one was set.
package adinternal

import com.google.android.gms.ads.LoadAdError

class AdLoaderClient(private val listeners: AdLoaderListeners) {
    fun load(request: AdRequestConfig) {
        listeners.adListener?.onAdFailedToLoad(LoadAdError.noFill())
    }
}
