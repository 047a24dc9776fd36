// Stand-in for the Google Mobile Ads native-ad loader builder: it keeps the native-ad listener, the
// AdListener and the options; build() gives a loader that never delivers an ad.
package adinternal

import com.google.android.gms.internal.ads.zzblw

class AdLoaderBuilder {
    private var nativeListener: NativeAdLoadedRelay? = null
    private var adListener: AdListenerRelay? = null
    private var options: zzblw? = null

    fun setNativeAdListener(listener: NativeAdLoadedRelay) {
        nativeListener = listener
    }

    fun setAdListener(listener: AdListenerRelay) {
        adListener = listener
    }

    fun setNativeAdOptions(options: zzblw) {
        this.options = options
    }

    fun build(): AdLoaderClient = AdLoaderClient(AdLoaderListeners(adListener))
}
