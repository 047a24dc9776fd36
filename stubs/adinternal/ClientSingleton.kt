// Stand-in for the Google Mobile Ads client singleton: INSTANCE and its loader factory. Nothing
// remote exists behind them.
package adinternal

class ClientSingleton private constructor() {
    val adLoaderFactory = LoaderFactory()

    class LoaderFactory

    companion object {
        @JvmField
        val INSTANCE = ClientSingleton()
    }
}
