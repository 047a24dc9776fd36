// Stand-in for the Google Mobile Ads task that creates a native-ad loader builder; d(...) gives a local pq.
package p1

import android.content.Context

class rp(factory: yp.LoaderFactory, context: Context, adUnitId: String, adapterCreator: c40) {
    fun d(context: Context, flag: Boolean): pq = pq()
}
