/*
 * Decodes an image file scaled toward a requested size and rotated upright by its EXIF
 * orientation. It returns null when EXIF cannot be read or memory runs out.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.IOException

object ExifBitmapLoader {
    @JvmStatic
    fun decodeScaledBitmap(filePath: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        var orientation = 0
        try {
            val exif = ExifInterface(filePath!!)
            // Only the three pure rotation tags map to degrees; mirrored or missing orientations
            // give 0 and no rotation.
            orientation = when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            // EXIF读取失败时直接返回null
            return null
        }

        return try {
            // The first pass reads only the dimensions, without allocating pixels.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(filePath, options)

            val outWidth = options.outWidth
            val outHeight = options.outHeight
            // Downsamples only when both sides exceed the request. For example, 4000x3000 toward
            // 1000x1000 gives max(4, 3) = 4, while 800x3000 keeps a sample size of 1.
            options.inSampleSize = if (outWidth > reqWidth && outHeight > reqHeight) {
                maxOf(
                    Math.round(outWidth.toFloat() / reqWidth),
                    Math.round(outHeight.toFloat() / reqHeight)
                )
            } else {
                1
            }
            options.inJustDecodeBounds = false

            val scaled = BitmapFactory.decodeFile(filePath, options)
            if (orientation != 0) {
                val matrix = Matrix()
                matrix.postRotate(orientation.toFloat())
                // The rotated copy replaces the scaled bitmap, which is recycled to free its
                // pixels at once.
                val rotated = Bitmap.createBitmap(scaled!!, 0, 0, scaled.width, scaled.height, matrix, true)
                scaled.recycle()
                rotated
            } else {
                scaled
            }
        } catch (oom: OutOfMemoryError) {
            null
        }
    }
}
