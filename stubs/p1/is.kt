// Stand-in for the Google Mobile Ads request data (also adrequest.AdRequestConfig and
// adinternal.AdRequestConfig): what a banner, native or app-open load is given. Nothing is sent.
package p1

class `is`(builder: hs)
