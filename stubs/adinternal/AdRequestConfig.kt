// Stand-in name for the Google Mobile Ads request data; see p1.is.
package adinternal

typealias AdRequestConfig = p1.`is`
