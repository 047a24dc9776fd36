// Stand-in name for the Google Mobile Ads interstitial ad; see r0.b_2 (`LoadableAd.load` = `b_2.d`).
package adload

typealias LoadableAd = r0.b_2
