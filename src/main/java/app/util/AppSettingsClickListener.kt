/*
 * Dialog button handler that dismisses the dialog and opens the system settings details page for
 * this app; the which argument is ignored.
 */
package app.util

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class AppSettingsClickListener(private val context: Context?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val str = "com.android.settings"
        // 打开本应用在系统设置中的详情页
        val levelsIntent = Intent(context!!.getPackageName())
        // NEW_TASK lets a non-Activity context start the activity.
        levelsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val comp = ComponentName(str, "com.android.settings.applications.InstalledAppDetailsTop")
        levelsIntent.setData(Uri.parse("package:" + context.getPackageName()))
        levelsIntent.setComponent(comp)
        context.startActivity(levelsIntent)
    }
}
