// Stand-in name for the Google Mobile Ads client singleton; see p1.yp.
package adinternal

typealias ClientSingleton = p1.yp
