/*
 * Overrides onAdFailedToLoad and four other AdListener callbacks with empty bodies, so none of
 * those ad events triggers any action.
 */
package app.listeners

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class DefaultAdListener : AdListener() {
    override fun b() {
        // 不执行任何操作
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // 不执行任何操作
    }

    override fun f() {
        // 不执行任何操作
    }

    override fun g() {
        // 不执行任何操作
    }

    override fun A() {
        // 不执行任何操作
    }
}
