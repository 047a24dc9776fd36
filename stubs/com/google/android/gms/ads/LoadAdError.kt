// Stand-in for the Google Mobile Ads load error; here every load ends in "no fill".
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String) : AdError(code, message) {
    companion object {
        /** The answer to every load: no ad is available. */
        @JvmStatic
        fun noFill() = LoadAdError(3, "No fill.")
    }
}
