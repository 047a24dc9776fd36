package com.evroza.collage.maker.rules

import android.app.Activity
import android.graphics.Point
import android.os.SystemClock
import android.view.MotionEvent
import app.util.PointPath
import com.evroza.collage.maker.App
import com.evroza.collage.maker.weight.CollageCustomRelativeLayout
import com.evroza.collage.maker.weight.ImageUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CollageHitTest {
    private fun polygon(vararg xy: Int) = PointPath().apply {
        for (i in xy.indices step 2) {
            if (i == 0) moveTo(xy[i].toFloat(), xy[i + 1].toFloat()) else lineTo(xy[i].toFloat(), xy[i + 1].toFloat())
            addPoint(Point(xy[i], xy[i + 1]))
        }
        close()
    }

    private fun down(layout: CollageCustomRelativeLayout, x: Int, y: Int) {
        val t = SystemClock.uptimeMillis()
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0))
    }

    /**
     * A touch goes to the child whose polygon (in its own coordinates) holds the point: a square at
     * 0..100 and a triangle laid out at x 100..200. A point in the triangle's box but past its
     * hypotenuse reaches no child.
     */
    @Test
    fun touchReachesOnlyTheChildWhosePolygonHoldsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = CollageCustomRelativeLayout(activity)
        val square = ImageUtil("/missing/a.png", activity, polygon(0, 0, 100, 0, 100, 100, 0, 100), 100, 100, 0, 0)
        val triangle = ImageUtil("/missing/b.png", activity, polygon(0, 0, 100, 0, 0, 100), 100, 100, 0, 0)
        layout.addView(square)
        layout.addView(triangle)
        square.layout(0, 0, 100, 100)
        triangle.layout(100, 0, 200, 100)
        fun modes() = square.touchMode to triangle.touchMode

        down(layout, 180, 80) // inside the triangle's box, outside the triangle
        assertEquals(ImageUtil.NONE to ImageUtil.NONE, modes())
        down(layout, 120, 30) // in the triangle, child coordinates (20, 30)
        assertEquals(ImageUtil.NONE to ImageUtil.DRAG, modes())
        triangle.touchMode = ImageUtil.NONE
        down(layout, 60, 90) // in the square
        assertEquals(ImageUtil.DRAG to ImageUtil.NONE, modes())
    }
}
