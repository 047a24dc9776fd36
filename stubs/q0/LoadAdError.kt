// Stand-in for the Google Mobile Ads load error (q0.l_2, ads.AdError); here every load ends in "no fill".
package q0

class LoadAdError(code: Int, message: String) : AdError(code, message) {
    companion object {
        /** The answer to every load: no ad is available. */
        @JvmStatic
        fun noFill() = LoadAdError(3, "No fill.")
    }
}

typealias l_2 = LoadAdError
