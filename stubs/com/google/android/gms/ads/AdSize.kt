// Stand-in for the Google Mobile Ads banner size (also q0.g_2): width and height, -1 = full width.
package com.google.android.gms.ads

class AdSize(width: Int, height: Int)
