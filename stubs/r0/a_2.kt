// Stand-in for the Google Mobile Ads request used by interstitial and app-open loads (also
// ads.AdRequest, adload.AdLoadRequest): wraps empty request data, nothing is sent.
package r0

import p1.hs
import p1.`is`

open class a_2(builder: a_3) {
    val requestConfig: `is` = `is`(hs())

    open class a_3
}
