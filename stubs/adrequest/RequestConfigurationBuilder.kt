// Stand-in name for the Google Mobile Ads request-data builder; see p1.hs.
package adrequest

typealias RequestConfigurationBuilder = p1.hs
