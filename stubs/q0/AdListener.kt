// Stand-in for the Google Mobile Ads banner/native ad listener (q0.c_2). Every callback is a no-op;
// c(error) = failed to load and passes the error on to onAdFailedToLoad.
package q0

open class AdListener {
    open fun A() {}
    open fun b() {}
    open fun c(adError: LoadAdError) {
        onAdFailedToLoad(adError)
    }
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun f() {}
    open fun g() {}
}

typealias c_2 = AdListener
