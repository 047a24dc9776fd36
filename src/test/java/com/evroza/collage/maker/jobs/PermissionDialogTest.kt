/*
 * Checks what the poster list does after storage permission has been refused. The first tap on a
 * poster image asks for permission with request code 101. Once that request is answered with the
 * permission denied, the next tap shows an alert dialog instead of asking again. The closeDialog
 * button only dismisses it. The btnSetCaption button dismisses it and starts the system settings
 * screen for this app's package.
 */
package com.evroza.collage.maker.jobs

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.PosterDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class PermissionDialogTest {
    @Test
    fun afterADenialTheDialogClosesOrOpensTheSettings() {
        // setup() drives the activity through create, start and resume, so the RecyclerView lays
        // out and position 0 has a bound holder.
        val list = Robolectric.buildActivity(PosterDataActivity::class.java).setup().get()
        // The holder is looked up again on every call, and !! fails the test if position 0 is not
        // bound.
        val tap = {
            list.findViewById<RecyclerView>(R.id.poster_list).findViewHolderForAdapterPosition(0)!!
                .itemView.findViewById<View>(R.id.poster_img).performClick()
        }
        tap()
        assertEquals(101, shadowOf(list).lastRequestedPermission.requestCode)
        // Pops the permission-request intent started by the first tap, so that the intent read at
        // the end can only come from the dialog.
        shadowOf(list).nextStartedActivity
        shadowOf(list.application).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The result arrays are empty; the denial is set on the shadow application just before.
        list.onRequestPermissionsResult(101, arrayOf(), intArrayOf())

        // The next tap, after the denial, shows the dialog instead of asking again.
        tap()
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.closeDialog).performClick()
        assertFalse(dialog.isShowing)

        // A third tap raises a new dialog, so the latest one is fetched again.
        tap()
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<View>(R.id.btnSetCaption).performClick()
        assertFalse(dialog.isShowing)
        // Both settings checks below come from this single popped intent.
        val settings: Intent = shadowOf(list.application).nextStartedActivity
        assertEquals(Uri.parse("package:" + list.packageName), settings.data)
        assertEquals("com.android.settings", settings.component!!.packageName)
    }
}
