// Stand-in for the Google Mobile Ads task that creates the app-open ad manager; create(...) gives a
// local AdManager.
package adinternal

import android.content.Context
import com.google.android.gms.internal.ads.zzbdp

class AppOpenAdManagerCreator(
    factory: ClientSingleton.LoaderFactory,
    context: Context,
    adSize: zzbdp,
    adUnitId: String,
    adapterCreator: AdapterCreator
) {
    fun create(context: Context, flag: Boolean): AdManager = AdManager()
}
