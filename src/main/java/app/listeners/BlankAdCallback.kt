/*
 * Ad listener whose overridden callbacks, including the load failure, all have empty bodies, so
 * those events are ignored.
 */
package app.listeners

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Ad listener whose callbacks do nothing.
 */
class BlankAdCallback : AdListener() {
    override fun A() {}
    override fun b() {}
    override fun onAdFailedToLoad(adError: LoadAdError) {}
    override fun f() {}
    override fun g() {}
}
