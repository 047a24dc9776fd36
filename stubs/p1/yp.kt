// Stand-in for the Google Mobile Ads client singleton (also adinternal.ClientSingleton): `a` / `INSTANCE`
// is the instance, `c` / `adLoaderFactory` its loader factory. Nothing remote exists behind them.
package p1

class yp private constructor() {
    @JvmField
    val c = LoaderFactory()

    val adLoaderFactory: LoaderFactory get() = c

    class LoaderFactory

    companion object {
        @JvmField
        val a = yp()

        @JvmField
        val INSTANCE = a
    }
}
