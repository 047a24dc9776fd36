// Stand-in for the Google Mobile Ads native AdLoader: hands each request to its loader, which never
// delivers an ad.
package q0

import android.content.Context
import p1.ap
import p1.`is`
import p1.vs

class e_2(private val context: Context, private val loader: vs, private val parcelBuilder: ap) {
    fun a(request: `is`) {
        loader.load(parcelBuilder.build(context, request))
    }
}
