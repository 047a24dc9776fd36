// Stand-in for the Google Mobile Ads wrapper around a native-ad loaded listener; never called, as no
// ad loads.
package adinternal

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdLoadedRelay(val listener: NativeAd.OnNativeAdLoadedListener)
