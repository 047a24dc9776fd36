/*
 * Splits the x and y values of a point list into parallel float arrays of equal length, where
 * count equals the list size.
 */
package app.util

import android.graphics.Point

class PointCoords(list: List<Point>) {
    var xs: FloatArray
    var ys: FloatArray
    var count: Int = list.size

    init {
        xs = FloatArray(count)
        ys = FloatArray(count)
        for (index in 0 until count) {
            xs[index] = list[index].x.toFloat()
            ys[index] = list[index].y.toFloat()
        }
    }
}
