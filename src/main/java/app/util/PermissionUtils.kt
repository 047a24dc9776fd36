/*
 * Checks the storage read and write permissions. After a denial has been recorded, it offers a
 * dialog that leads to the app's settings page. hasStoragePermissions writes -1 to
 * permission_state in the PermissionSp preferences whenever a permission is missing.
 * showPermissionDialog shows its dialog only when that flag is -1, so the check must have run
 * first. Below API 23, both permissions count as granted and no dialog is shown.
 */
package app.util

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.evroza.collage.maker.R

object PermissionUtils {
    var storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    fun hasStoragePermissions(context: Context?): Boolean {
        // Runtime permissions start at API 23; earlier versions grant them at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true

        for (permission in storagePermissions) {
            // Stops at the first missing permission; context must be non-null.
            if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                context.getSharedPreferences("PermissionSp", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("permission_state", -1)
                    .apply()
                return false
            }
        }
        return true
    }

    fun showPermissionDialog(context: Context): Boolean {
        // A return of true means the settings dialog is on screen; false means no dialog was
        // shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false

        var missingCount = 0
        for (permission in storagePermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missingCount++
            }
        }

        // missingCount only decides whether any permission is absent; with none missing, no dialog
        // appears.
        if (missingCount == 0) return false

        // 之前被拒绝过时弹出引导去设置的对话框
        val sp = context.getSharedPreferences("PermissionSp", Context.MODE_PRIVATE)
        if (sp.getInt("permission_state", 0) == -1) {
            val dialogView: View = LayoutInflater.from(context).inflate(R.layout.view_permission_title, null)
            val dialog = AlertDialog.Builder(context).setView(dialogView).create()

            val closeButton = dialogView.findViewById<ImageView>(R.id.closeDialog)
            val settingsButton = dialogView.findViewById<Button>(R.id.btnSetCaption)

            // Both buttons dismiss the dialog; the settings button also opens the app details
            // page.
            closeButton.setOnClickListener(CancelClickListener(dialog))
            settingsButton.setOnClickListener(SettingsButtonClickListener(dialog, context))

            dialog.show()
            return true
        }

        return false
    }

    /**
     * Answers a storage permission request: toasts while a permission is still missing, else runs
     * granted when the request was the given code.
     */
    fun onStorageResult(context: Context, requestCode: Int, code: Int, granted: () -> Unit) {
        if (!hasStoragePermissions(context)) {
            Toast.makeText(context, "Permission not allowed", Toast.LENGTH_SHORT).show()
        } else if (requestCode == code) {
            granted()
        }
    }
}

/**
 * The dialog's close button: dismisses the dialog.
 */
class CancelClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

/**
 * The dialog's settings button: dismisses the dialog and opens this app's settings page.
 */
class SettingsButtonClickListener(private val dialog: AlertDialog, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        // which is passed as 0 and ignored by AppSettingsClickListener.
        AppSettingsClickListener(context).onClick(dialog, 0)
    }
}
