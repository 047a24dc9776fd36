// Stand-in for the Google Mobile Ads request-parcel builder. Nothing is serialized: the request data
// is handed on as it is.
package adinternal

import android.content.Context

class AdRequestParcelBuilder private constructor() {
    fun build(context: Context, request: AdRequestConfig): AdRequestConfig = request

    companion object {
        @JvmField
        val INSTANCE = AdRequestParcelBuilder()
    }
}
