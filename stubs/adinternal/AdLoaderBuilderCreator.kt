// Stand-in for the Google Mobile Ads task that creates a native-ad loader builder; create(...) gives a
// local AdLoaderBuilder.
package adinternal

import android.content.Context

class AdLoaderBuilderCreator(
    factory: ClientSingleton.LoaderFactory,
    context: Context,
    adUnitId: String,
    adapterCreator: AdapterCreator
) {
    fun create(context: Context, flag: Boolean): AdLoaderBuilder = AdLoaderBuilder()
}
