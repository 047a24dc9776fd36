// Stand-in for the Google Mobile Ads request-data builder: the list of test device ids.
package adinternal

class RequestConfigurationBuilder {
    val testDeviceIds: MutableList<String> = ArrayList()
}
