// Stand-in for the Google Mobile Ads wrapper that relays load events to an AdListener.
package adinternal

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdListenerRelay(private val listener: AdListener) {
    fun onAdFailedToLoad(error: LoadAdError) {
        listener.onAdFailedToLoad(error)
    }
}
