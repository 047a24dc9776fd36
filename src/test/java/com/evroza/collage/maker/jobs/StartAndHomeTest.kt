/*
 * Tests the start of the app: the splash screen opens home after a delay, and home opens each
 * feature. The splash test advances the main looper in two steps to bound when MainActivity is
 * started. The home test clicks each button and pops the intent it starts. The sticker button
 * first starts a permission request with code 103. After both storage permissions are granted and
 * the result callback runs, home opens the picker with type "sticker", and a later tap opens the
 * picker directly.
 */
package com.evroza.collage.maker.jobs

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.CollageListActivity
import com.evroza.collage.maker.view.MainActivity
import com.evroza.collage.maker.view.PIPListDataActivity
import com.evroza.collage.maker.view.PictureOrAlbumActivity
import com.evroza.collage.maker.view.PosterDataActivity
import com.evroza.collage.maker.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Robolectric records a runtime permission request as a started intent carrying this action, which
 * is how the sticker check below detects the request.
 */
const val PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS"

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartAndHomeTest {
    @Test
    fun splashOpensHomeAfterItsDelay() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing has started after 3 seconds, and MainActivity has started after 5, so the delay
        // lies above 3 and at most 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeOpensEachFeature() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clicks the view with the given id and pops the next started intent; component!! at the
        // call sites fails if nothing had a component.
        val opened = { id: Int ->
            home.findViewById<View>(id).performClick()
            shadowOf(home).nextStartedActivity
        }
        assertEquals(CollageListActivity::class.java.name, opened(R.id.home_collage).component!!.className)
        assertEquals(PIPListDataActivity::class.java.name, opened(R.id.home_pip).component!!.className)
        assertEquals(PosterDataActivity::class.java.name, opened(R.id.home_poster).component!!.className)

        // The sticker needs a photo, so without storage permission home asks for it first.
        assertEquals(PERMISSION_REQUEST, opened(R.id.home_sticker).action)
        assertEquals(103, shadowOf(home).lastRequestedPermission.requestCode)
        shadowOf(home.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The arrays are empty; the grant set on the shadow application just before is what the
        // callback runs after.
        home.onRequestPermissionsResult(103, arrayOf(), intArrayOf())
        val picker: Intent = shadowOf(home).nextStartedActivity
        assertEquals(PictureOrAlbumActivity::class.java.name, picker.component!!.className)
        assertEquals("sticker", picker.getStringExtra("type"))
        // With permission already granted, a further tap opens the picker with no new request.
        assertEquals("sticker", opened(R.id.home_sticker).getStringExtra("type"))
    }
}
