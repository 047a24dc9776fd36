// Stand-in name for the Google Mobile Ads banner size; see com.google.android.gms.ads.AdSize.
package q0

typealias g_2 = com.google.android.gms.ads.AdSize
