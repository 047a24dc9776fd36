package com.evroza.collage.maker.rules

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.ExifInterface
import app.util.ExifBitmapLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    /** A w x h image, red on its left half and blue on its right. */
    private fun png(w: Int, h: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): String {
        val f = tmp.newFile("${w}x$h.$format")
        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        b.eraseColor(Color.BLUE)
        Canvas(b).drawRect(0f, 0f, w / 2f, h.toFloat(), Paint().apply { color = Color.RED })
        f.outputStream().use { b.compress(format, 100, it) }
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

    /** An EXIF orientation of 90 degrees turns the sampled bitmap clockwise: the left half ends on top. */
    @Test
    fun turnsByExifOrientation() {
        val path = png(400, 300, Bitmap.CompressFormat.JPEG)
        ExifInterface(path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()); saveAttributes() }
        val b = ExifBitmapLoader.decodeScaledBitmap(path, 100, 75)!!
        assertEquals(75 to 100, b.width to b.height)
        assertTrue(Color.red(b.getPixel(37, 20)) > 200 && Color.blue(b.getPixel(37, 80)) > 200)
    }
}
