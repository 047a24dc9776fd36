// Stand-in name for the Google Mobile Ads load error; see q0.LoadAdError.
package ads

typealias AdError = q0.LoadAdError
