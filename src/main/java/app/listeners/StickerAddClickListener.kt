/*
 * Handles a click on a sticker thumbnail. It first hides the controls of the first registered
 * sticker that shows them. It then decodes the chosen element's bitmap, either from assets or from
 * a file path, and adds a new StickerView both to the shared ListenerRegistry list and to the
 * activity's root layout. If no bitmap can be decoded, nothing is added.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.StickerMakeActivity
import textutil.resetSession
import app.util.BitmapUtils
import app.util.ListenerRegistry
import app.util.StickerView
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class StickerAddClickListener(private val activity: StickerMakeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        resetSession()

        // Hide the controls of the first sticker that currently shows them
        val listeners = ListenerRegistry.stickerViews
        if (listeners.size > 0) {
            // For example, with 3 registered stickers the loop checks indices 0, 1 and 2. It stops
            // early at the first sticker showing controls, or after index 2, when the counter
            // reaches 3.
            val lastIndex = listeners.size - 1
            if (lastIndex >= 0) {
                var loopCounter = 0
                while (true) {
                    val index = loopCounter++
                    val sticker = listeners[index]!!
                    if (sticker.showControls) {
                        sticker.showControls = false
                        sticker.invalidate()
                        break
                    }
                    if (loopCounter > lastIndex) break
                }
            }
        }

        val assetResList = activity.assetResList!!
        // The clicked view's tag must be an Int index into the current assetResList, or the cast
        // or lookup throws.
        val bean = assetResList[view.tag as Int]
        var bitmap: Bitmap? = null
        if (bean.isFromAsset) {
            bitmap = BitmapUtils.loadAssetBitmap(activity, bean.res)
        } else if (File(bean.res).exists()) {
            val options = BitmapFactory.Options()
            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, with no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            @Suppress("DEPRECATION")
            options.inPurgeable = true
            @Suppress("DEPRECATION")
            options.inInputShareable = true
            // Any decode or open error is only printed and leaves bitmap null, so the click adds
            // no sticker.
            try {
                val `is` = FileInputStream(File(bean.res))
                bitmap = BitmapFactory.decodeStream(`is`, null, options)
                // Close errors are caught separately, so a bitmap that was already decoded is
                // still used.
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (bitmap != null) {
            // Post-increment: this sticker gets the current nextStickerId and the next one gets
            // one more.
            val stickerId = activity.nextStickerId++
            val stickerView = StickerView(
                stickerId,
                activity.rootLayout!!,
                activity,
                bitmap,
                R.drawable.sticker_delete,
                R.drawable.sticker_scale
            )
            resetSession()
            // The sticker joins the registry before it is shown, so the next click's
            // control-hiding loop can find it.
            ListenerRegistry.stickerViews.add(stickerView)
            activity.rootLayout!!.addView(stickerView)
        }
    }
}
