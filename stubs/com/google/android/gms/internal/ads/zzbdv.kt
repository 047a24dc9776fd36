// Stand-in for the Google Mobile Ads internal app-open options parcel; the number the app passes is unused.
package com.google.android.gms.internal.ads

class zzbdv(option: Int)
