/*
 * A Path subclass that keeps a separate point list, created on the first addPoint; points are not
 * added to the drawn path.
 */
package app.util

import android.graphics.Path
import android.graphics.Point

class PointPath : Path() {
    var points: MutableList<Point?>? = null

    fun addPoint(point: Point?) {
        if (points == null) {
            points = ArrayList<Point?>()
        }
        points!!.add(point)
    }

}
