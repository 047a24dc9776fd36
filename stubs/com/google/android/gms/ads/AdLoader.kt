// Stand-in for the Google Mobile Ads native AdLoader: hands each request to its loader, which never
// delivers an ad.
package com.google.android.gms.ads

import adinternal.AdLoaderClient
import adinternal.AdRequestConfig
import adinternal.AdRequestParcelBuilder
import android.content.Context

class AdLoader(
    private val context: Context,
    private val loader: AdLoaderClient,
    private val parcelBuilder: AdRequestParcelBuilder
) {
    fun load(request: AdRequestConfig) {
        loader.load(parcelBuilder.build(context, request))
    }
}
