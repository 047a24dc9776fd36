// Stand-in for the Google Mobile Ads wrapper that relays load events to an AdListener.
package p1

import q0.AdListener
import q0.LoadAdError

class to(private val listener: AdListener) {
    fun onAdFailedToLoad(error: LoadAdError) {
        listener.c(error)
    }
}

/**
 * Inside a class body, `to(listener)` would otherwise bind to the standard library's `this.to(listener)`
 * (a Pair), since an implicit-receiver extension beats a constructor. This explicitly imported
 * extension outranks it and builds the wrapper. Not infix, so `a to b` still makes a Pair.
 */
fun Any?.to(listener: AdListener): to = p1.to(listener)
