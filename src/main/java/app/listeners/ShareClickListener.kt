/*
 * Shares the finished image at activity.imgUrl through an ACTION_SEND intent. On API 24 and later
 * it turns the file path into a media-store content URI, looking up an existing row or inserting
 * one; earlier versions use a file URI. When installed apps match the three package-name
 * fragments, only those are offered in a chooser; otherwise the plain intent is started.
 */
package app.listeners

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import com.evroza.collage.maker.view.ShareFinishPhotoActivity
import java.io.File

class ShareClickListener(private val activity: ShareFinishPhotoActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val path = activity.imgUrl!!
        val intent = Intent()
        val list = ArrayList<Uri>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Resolve a content:// URI for the file, registering it in the media store if needed
            val file = File(path)
            val filePath = file.absolutePath
            val cr = activity.contentResolver

            val cursor = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                MediaStore.Images.Media.DATA + "=? ",
                arrayOf(filePath),
                null
            )
            var uri: Uri? = null
            if (cursor != null && cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                // The row id becomes the last path segment, e.g. id 42 gives .../images/media/42.
                uri = Uri.withAppendedPath(
                    Uri.parse("content://media/external/images/media"),
                    "" + id
                )
            } else {
                // A row is inserted only when the file exists; the insert returns the new row's
                // URI, or null.
                if (file.exists()) {
                    val values = ContentValues()
                    values.put(MediaStore.Images.Media.DATA, filePath)
                    uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }
            }
            // Closed on both branches, after the URI is taken.
            cursor?.close()
            // With no media-store row and no file on disk there is nothing to share.
            list.add(uri ?: return)
        } else {
            list.add(Uri.fromFile(File(path)))
        }
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, list[0])
        // NEW_TASK and the read grant go on this fallback intent only; the targeted intents below
        // set neither flag.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "image/*"
        val resInfoList =
            activity.packageManager.queryIntentActivities(intent, 0)
        var hasWx = false

        // Offer only WhatsApp and Facebook targets when any are installed
        if (resInfoList.isNotEmpty()) {
            val targetedShareIntents =
                ArrayList<Intent>()
            for (resolveInfo in resInfoList) {
                val info = resolveInfo.activityInfo
                val packageName = info.packageName
                // Uses contains, not equals, so any package whose name includes one of the
                // fragments also matches.
                if (packageName.contains("com.whatsapp") || packageName.contains("com.facebook.katana") || packageName.contains(
                        "com.facebook.orca"
                    )
                ) {
                    val targeted = Intent(Intent.ACTION_SEND)
                    targeted.type = "image/*"
                    targeted.setPackage(info.packageName)
                    targeted.putExtra(Intent.EXTRA_STREAM, list[0])
                    // Naming the exact class sends the share straight to that activity.
                    targeted.setClassName(info.packageName, info.name)
                    targetedShareIntents.add(targeted)
                    hasWx = true
                }
            }
            if (targetedShareIntents.size > 0) {
                // The first targeted intent becomes the chooser's main intent and the rest are
                // passed as extra initial choices, so each appears once.
                val chooserIntent = Intent.createChooser(
                    targetedShareIntents.removeAt(0),
                    "Share..."
                )
                chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    targetedShareIntents.toTypedArray<Parcelable>()
                )
                activity.startActivity(chooserIntent)
            }

        }
        // hasWx is true exactly when a chooser was started, so the plain intent runs only when no
        // package matched.
        if (!hasWx) activity.startActivity(intent)

    }
}
