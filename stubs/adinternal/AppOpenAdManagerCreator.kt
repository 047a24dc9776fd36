// Stand-in for the Google Mobile Ads task that creates the app-open ad manager; create(...) gives a
// local AdManager.
package adinternal

import android.content.Context
import com.google.android.gms.internal.ads.zzbdp
import p1.c40
import p1.yp

class AppOpenAdManagerCreator(
    factory: yp.LoaderFactory,
    context: Context,
    adSize: zzbdp,
    adUnitId: String,
    adapterCreator: c40
) {
    fun create(context: Context, flag: Boolean): AdManager = AdManager()
}
