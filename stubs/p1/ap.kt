// Stand-in for the Google Mobile Ads request-parcel builder (also adinternal.AdRequestParcelBuilder).
// Nothing is serialized: the request data is handed on as it is.
package p1

import android.content.Context

class ap private constructor() {
    fun build(context: Context, request: `is`): `is` = request

    companion object {
        @JvmField
        val a = ap()

        @JvmField
        val INSTANCE = a
    }
}
