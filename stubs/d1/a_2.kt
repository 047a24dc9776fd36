// Stand-in for the Google Mobile Ads native ad (also d1.NativeAd). None is ever loaded here.
// a() = destroy(); b() advertiser, c() body, d() call to action, e() headline, f() media content,
// g() price, h() star rating, i() store.
package d1

import com.google.android.gms.ads.MediaContent

abstract class a_2 {
    abstract fun a()
    abstract fun b(): String?
    abstract fun c(): String?
    abstract fun d(): String?
    abstract fun e(): String?
    abstract fun f(): MediaContent?
    abstract fun g(): String?
    abstract fun h(): Double?
    abstract fun i(): String?

    fun destroy() = a()
    val advertiser: String? get() = b()
    val body: String? get() = c()
    val callToAction: String? get() = d()
    val headline: String? get() = e()
    val mediaContent: MediaContent? get() = f()
    val price: String? get() = g()
    val starRating: Double? get() = h()
    val store: String? get() = i()

    /** Told when a native ad has loaded. */
    interface c_2 {
        fun a(ad: a_2)
    }
}

typealias NativeAd = a_2
