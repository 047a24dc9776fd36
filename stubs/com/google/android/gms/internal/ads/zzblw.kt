// Stand-in for the Google Mobile Ads internal native-ad options parcel; the values the app passes are unused.
package com.google.android.gms.internal.ads

class zzblw(vararg options: Any?)
