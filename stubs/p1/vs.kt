// Stand-in for the Google Mobile Ads native-ad loader: serves no ad; each load answers "no fill" to the
// AdListener, if one was set.
package p1

import q0.LoadAdError

class vs(private val listeners: ws) {
    fun load(request: `is`) {
        listeners.adListener?.onAdFailedToLoad(LoadAdError.noFill())
    }
}
