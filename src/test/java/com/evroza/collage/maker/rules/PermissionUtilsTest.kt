/*
 * Tests PermissionUtils against Robolectric's granted-permission shadow and the "PermissionSp"
 * shared preferences. hasStoragePermissions needs both storage permissions, and when one is
 * missing it stores -1 under "permission_state". showPermissionDialog depends on that stored
 * marker, so the settings dialog appears only after such a failed check and while a permission is
 * still missing. The order of calls inside each test therefore matters.
 */
package com.evroza.collage.maker.rules

import android.Manifest
import android.app.Activity
import android.content.Context
import app.util.PermissionUtils
import com.evroza.collage.maker.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PermissionUtilsTest {
    private val read = Manifest.permission.READ_EXTERNAL_STORAGE
    private val write = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * Reads the stored denial marker, defaulting to 0 when nothing has been written.
     */
    private fun state(c: Context) = c.getSharedPreferences("PermissionSp", Context.MODE_PRIVATE).getInt("permission_state", 0)

    /** A missing permission gives false and stores state -1; both granted gives true. */
    @Test
    fun hasStoragePermissionsNeedsBoth() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = shadowOf(activity.application)
        app.grantPermissions(read)
        // Only read is granted, so the check fails and records the denial.
        assertFalse(PermissionUtils.hasStoragePermissions(activity))
        assertEquals(-1, state(activity))
        app.grantPermissions(write)
        assertTrue(PermissionUtils.hasStoragePermissions(activity))
    }

    /** The settings dialog shows only after a denial was stored and while a permission is missing. */
    @Test
    fun dialogOnlyAfterADenial() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // On a fresh activity nothing is stored, so no dialog is built even though both
        // permissions are missing.
        assertFalse(PermissionUtils.showPermissionDialog(activity))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // This failed check writes -1, which makes the next showPermissionDialog call show the
        // dialog.
        assertFalse(PermissionUtils.hasStoragePermissions(activity))
        assertTrue(PermissionUtils.showPermissionDialog(activity))
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)

        dialog.dismiss()
        // Once both are granted, no dialog is shown again, but the stored -1 stays in place.
        shadowOf(activity.application).grantPermissions(read, write)
        assertFalse(PermissionUtils.showPermissionDialog(activity))
        // The latest dialog is still the earlier instance, so no new one was created.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(-1, state(activity))
    }
}
