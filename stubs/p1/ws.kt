// Stand-in for the Google Mobile Ads native loader's listener holder; `ws()` has no listener.
package p1

class ws(val adListener: to? = null)
