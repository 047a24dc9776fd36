// Stand-in name for the Google Mobile Ads request-parcel builder; see p1.ap.
package adinternal

typealias AdRequestParcelBuilder = p1.ap
