// Stand-in for the Google Mobile Ads request-data builder (also adrequest.RequestConfigurationBuilder):
// `d` / `testDeviceIds` is the list of test device ids.
package p1

class hs {
    @JvmField
    val d: MutableList<String> = ArrayList()

    val testDeviceIds: MutableList<String> get() = d
}
