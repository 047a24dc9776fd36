// Stand-in for the Google Mobile Ads concrete native ad, whose icon holds its Drawable. Never created
// here, since no ad is served.
package adinternal

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.nativead.NativeAd

abstract class LoadedNativeAd : NativeAd() {
    var icon: Icon? = null

    class Icon(val drawable: Drawable?)
}
