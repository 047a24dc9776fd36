/*
 * Extends AdListener with empty overrides, so load failures and the other overridden events are
 * received and ignored.
 */
package app.listeners

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class InterstitialEventAdapter : AdListener() {
    override fun A() {

    }

    override fun b() {

    }

    override fun onAdFailedToLoad(adError: LoadAdError) {

    }

    override fun f() {

    }

    override fun g() {

    }
}
