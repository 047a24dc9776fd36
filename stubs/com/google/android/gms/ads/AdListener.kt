// Stand-in for the Google Mobile Ads banner/native ad listener. Every callback is a no-op; A, b, f
// and g keep the short names under which the app's listeners override them.
package com.google.android.gms.ads

open class AdListener {
    open fun A() {}
    open fun b() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun f() {}
    open fun g() {}
}
