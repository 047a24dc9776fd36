/*
 * Overrides onAdFailedToLoad and four other AdListener callbacks with empty bodies, so all five
 * events are ignored.
 */
package app.listeners

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BlankAdListener : AdListener() {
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
