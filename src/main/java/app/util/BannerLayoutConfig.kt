/*
 * Holds a context, column count, optional container and item size together.
 */
package app.util

import android.content.Context
import android.widget.LinearLayout

class BannerLayoutConfig(
    val context: Context,
    val columnCount: Int,
    val container: LinearLayout?,
    val itemWidth: Int,
    val itemHeight: Int
) {
}
