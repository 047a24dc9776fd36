// Stand-in for the Google Mobile Ads internal ad-size parcel; `zzbdp.c()` gives the app-open size.
package com.google.android.gms.internal.ads

class zzbdp private constructor() {
    companion object {
        @JvmStatic
        fun c(): zzbdp = zzbdp()
    }
}
