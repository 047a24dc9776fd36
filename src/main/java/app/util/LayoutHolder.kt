/*
 * Holds one RelativeLayout, with a shared nullable instance slot in the companion.
 */
package app.util

import android.widget.RelativeLayout

class LayoutHolder {
    var layout: RelativeLayout? = null

    companion object {
        var instance: LayoutHolder? = null
    }
}
