// Stand-in name for the Google Mobile Ads show error; see q0.AdError.
package ads

typealias AdEvent = q0.AdError
