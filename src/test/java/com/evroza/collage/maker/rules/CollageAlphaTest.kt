/*
 * Checks CollageMakeActivity.applyAlpha on a 2x2 ARGB bitmap. For each opacity number, the output
 * keeps the size and the RGB of every pixel, and its alpha byte gets the number's scaled value.
 * The source pixels stay unchanged after all calls.
 */
package com.evroza.collage.maker.rules

import android.graphics.Bitmap
import com.evroza.collage.maker.App
import com.evroza.collage.maker.view.CollageMakeActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CollageAlphaTest {
    /**
     * Copies every pixel row by row, using the bitmap width as the stride, into a fresh array.
     */
    private fun pixels(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }

    /** The alpha byte becomes number*255/100 (integer division), RGB is kept, the source is only read. */
    @Test
    fun applyAlphaReplacesOnlyTheAlphaByte() {
        val activity = Robolectric.buildActivity(CollageMakeActivity::class.java).get()
        val source = Bitmap.createBitmap(intArrayOf(0xFFFF0000.toInt(), 0xFF00FF00.toInt(), 0x80FFFFFF.toInt(), 0xFF0000FF.toInt()),
            2, 2, Bitmap.Config.ARGB_8888)
        val before = pixels(source)
        // Expected alpha is number*255/100 with integer division: 80 gives 20400/100 = 204 = 0xCC,
        // 50 gives 12750/100 = 127 = 0x7F, and 100 gives 255 = 0xFF.
        for ((number, alpha) in listOf(80 to 0xCC, 50 to 0x7F, 100 to 0xFF)) {
            val out = activity.applyAlpha(source, number)
            assertEquals(2, out.width)
            assertEquals(2, out.height)
            // Masking off the old alpha first means the half-transparent white 0x80FFFFFF becomes
            // 0xCCFFFFFF at 80. Shifting 0xFF left by 24 gives a negative Int, which matches the
            // signed values getPixels returns.
            val expected = before.map { (it and 0x00FFFFFF) or (alpha shl 24) }.toIntArray()
            assertArrayEquals("number $number", expected, pixels(out))
        }
        // This check runs after all three calls, so a write into the source by any of them would
        // fail it.
        assertArrayEquals(before, pixels(source))
    }
}
