/*
 * Immutable holder for a context, an index, an optional container and a width and height, all set
 * once in the constructor.
 */
package app.util

import android.content.Context
import android.widget.LinearLayout

class LayoutSpec {
    val context: Context
    val index: Int
    val container: LinearLayout?
    val width: Int
    val height: Int

    constructor(context: Context, index: Int, container: LinearLayout?, width: Int, height: Int) {
        this.context = context
        this.index = index
        this.container = container
        this.width = width
        this.height = height
    }
}
