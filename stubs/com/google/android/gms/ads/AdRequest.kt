// Stand-in for the Google Mobile Ads request used by interstitial and app-open loads: wraps empty
// request data, nothing is sent.
package com.google.android.gms.ads

import adinternal.AdRequestConfig
import adinternal.RequestConfigurationBuilder

class AdRequest(builder: Builder) {
    val requestConfig = AdRequestConfig(RequestConfigurationBuilder())

    class Builder
}
