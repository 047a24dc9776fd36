// Stand-in for the Google Mobile Ads wrapper around a native-ad loaded listener; never called, as no ad loads.
package p1

import d1.a_2

class f70(val listener: a_2.c_2)
