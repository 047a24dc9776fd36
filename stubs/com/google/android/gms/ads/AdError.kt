// Stand-in for the Google Mobile Ads error given when a full-screen ad fails to show.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String)
