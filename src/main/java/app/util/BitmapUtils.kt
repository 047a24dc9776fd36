/*
 * Loads a bitmap from the app's assets, closing the stream on every path.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

object BitmapUtils {
    /**
     * Does nothing for null; an IOException on close is printed, not thrown.
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun loadAssetBitmap(context: Context, fileName: String): Bitmap? {
        var inputStream: InputStream? = null
        var bitmap: Bitmap? = null
        val options = BitmapFactory.Options()
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, halving memory for opaque
        // images.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inPurgeable = true
        options.inInputShareable = true
        try {
            inputStream = context.assets.open(fileName)
            bitmap = BitmapFactory.decodeStream(inputStream, null, options)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            closeQuietly(inputStream)
        }
        // Null when the asset cannot be opened or decoded.
        return bitmap
    }
}
