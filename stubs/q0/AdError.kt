// Stand-in for the Google Mobile Ads error given when a full-screen ad fails to show (q0.a_2, ads.AdEvent).
package q0

open class AdError(val code: Int, val message: String)

typealias a_2 = AdError
