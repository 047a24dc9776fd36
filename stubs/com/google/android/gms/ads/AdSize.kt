// Stand-in for the Google Mobile Ads banner size: width and height, -1 = full width.
package com.google.android.gms.ads

class AdSize(width: Int, height: Int)
