// Stand-in for the Google Mobile Ads native-ad loader builder: S0 sets the native-ad listener, a1 the
// AdListener, T1 the options; b() builds a loader that never delivers an ad.
package p1

import com.google.android.gms.internal.ads.zzblw

class pq {
    private var nativeListener: f70? = null
    private var adListener: to? = null
    private var options: zzblw? = null

    fun S0(listener: f70) {
        nativeListener = listener
    }

    fun a1(listener: to) {
        adListener = listener
    }

    fun T1(options: zzblw) {
        this.options = options
    }

    fun b(): vs = vs(ws(adListener))
}
