// Stand-in for the Google Mobile Ads concrete native ad, whose field `c` is the icon (`c.b` its Drawable).
// Never created here, since no ad is served.
package p1

import android.graphics.drawable.Drawable
import d1.a_2

abstract class d70 : a_2() {
    @JvmField
    var c: Icon? = null

    class Icon(@JvmField val b: Drawable?)
}
