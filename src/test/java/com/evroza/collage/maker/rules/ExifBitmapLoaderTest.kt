package com.evroza.collage.maker.rules

import android.graphics.Bitmap
import app.util.ExifBitmapLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ExifBitmapLoaderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun png(w: Int, h: Int): String {
        val f = tmp.newFile("${w}x$h.png")
        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        b.eraseColor(0xFF336699.toInt())
        f.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.path
    }

    /** Samples down only when both sides exceed the request; a missing file gives null. */
    @Test
    fun samplesOnlyWhenBothSidesExceedTheRequest() {
        val big = ExifBitmapLoader.decodeScaledBitmap(png(400, 300), 100, 75)!!
        assertEquals(100 to 75, big.width to big.height)
        val wide = ExifBitmapLoader.decodeScaledBitmap(png(400, 50), 100, 75)!!
        assertEquals(400 to 50, wide.width to wide.height)
        val tall = ExifBitmapLoader.decodeScaledBitmap(png(60, 300), 100, 75)!!
        assertEquals(60 to 300, tall.width to tall.height)
        assertNull(ExifBitmapLoader.decodeScaledBitmap(File(tmp.root, "missing.png").path, 100, 75))
    }
}
