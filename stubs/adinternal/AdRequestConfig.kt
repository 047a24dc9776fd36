// Stand-in for the Google Mobile Ads request data: what a banner, native or app-open load is given.
// Nothing is sent.
package adinternal

class AdRequestConfig(builder: RequestConfigurationBuilder)
