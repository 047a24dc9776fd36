/*
 * Writes the frame view's drawing-cache bitmap as a PNG into a "poster" folder on external storage
 * and adds it to the MediaStore gallery. It then broadcasts a media scan for the file and records
 * the path in activity.pendingPath. When no cached bitmap exists, nothing is written and
 * pendingPath is left as it was. The drawing cache is destroyed on every path.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.RelativeLayout
import com.evroza.collage.maker.view.CollageMakeActivity
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class SaveCollageImageTask(val frameView: RelativeLayout, val activity: CollageMakeActivity, val context: Context) : Runnable {
    override fun run() {
        val bitmap = frameView.drawingCache
        // Seconds since the epoch name the file; for example, 12345678 ms gives
        // "collageArt12345.png". Two saves within the same second reuse the name and overwrite the
        // file.
        val imgName = "collageArt"+(System.currentTimeMillis()/1000)+".png"
        if (bitmap != null) {
            val exportDir = File(Environment.getExternalStorageDirectory(), "poster")
            if (!exportDir.exists()) {
                exportDir.mkdirs()
            }
            val file = File(exportDir, imgName)
            try {
                if (!file.exists()) {
                    file.createNewFile()
                }
                val fos = FileOutputStream(file)
                // use closes the buffered stream, and with it the underlying FileOutputStream,
                // even if compress throws. PNG is lossless, so the quality value 90 has no effect.
                BufferedOutputStream(fos).use { bos ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos)
                    bos.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // Not registered; pendingPath stays null, which CollageShareHandler reports.
                frameView.destroyDrawingCache()
                return
            }

            //inserting image on gallery
            try {
                // Failure to insert is only logged; the scan broadcast and pendingPath assignment
                // still happen.
                MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, imgName, null)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            //Reflect on gallery
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.path)))
            // pendingPath is set only when a bitmap was captured and written.
            activity.pendingPath = file.path
        }
        // Runs whether or not a bitmap was captured.
        frameView.destroyDrawingCache()
    }
}
