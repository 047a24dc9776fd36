/*
 * Checks StickerView.rotatePoint, which turns point2 about centre by the given degrees and returns
 * the result in absolute coordinates. It also leaves point2 shifted by minus centre.
 */
package com.evroza.collage.maker.rules

import android.graphics.Point
import app.util.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StickerRotateTest {
    /** Rotation by 90/180/270 degrees around a centre, in every quadrant; point2 is shifted in place. */
    @Test
    fun rotatesAroundTheCentre() {
        val centre = Point(10, 10)
        // Rotation runs with y pointing down. (20,10) has offset (10,0), and 90 degrees turns that
        // to (0,10), giving (10,20). (13,14), with offset (3,4), turns to (-4,3), giving (6,13).
        // The next three cases chain through all four quadrants back to (13,14).
        val cases = listOf(
            Triple(Point(20, 10), 90f, Point(10, 20)),
            Triple(Point(20, 10), 180f, Point(0, 10)),
            Triple(Point(13, 14), 90f, Point(6, 13)),
            Triple(Point(6, 13), 90f, Point(7, 6)),
            Triple(Point(7, 6), 90f, Point(14, 7)),
            Triple(Point(14, 7), 90f, Point(13, 14)),
            Triple(Point(10, 0), 270f, Point(0, 10)),
        )
        for ((p, deg, expected) in cases) {
            val point2 = Point(p)
            assertEquals("$p by $deg", expected, StickerView.rotatePoint(centre, point2, deg))
            // The caller's Point is mutated to p minus centre, so anyone sharing it sees the
            // change.
            assertEquals("$p shifted", Point(p.x - 10, p.y - 10), point2)
        }
        assertEquals(Point(10, 10), centre)
    }

    /** The centre itself comes back as the centre. */
    @Test
    fun centreStaysPut() {
        val centre = Point(7, -3)
        val result = StickerView.rotatePoint(centre, Point(7, -3), 90f)
        // With zero offset, the very centre instance is returned, not a copy.
        assertSame(centre, result)
        assertEquals(Point(7, -3), result)
    }
}
