package com.evroza.collage.maker.rules

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.TestMedia
import com.evroza.collage.maker.view.ShareFinishPhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ShareClickTest {
    private fun sharer(path: String, vararg apps: String): ShareFinishPhotoActivity {
        val app = RuntimeEnvironment.getApplication()
        for (pkg in apps) {
            // Each handler's activity is named pkg + ".Share", which the tests later read back as
            // the component class.
            val info = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Share" } }
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/*"), info)
        }
        val intent = Intent(app, ShareFinishPhotoActivity::class.java).putExtra("imgurl", path)
        return Robolectric.buildActivity(ShareFinishPhotoActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the shared URI from the EXTRA_STREAM extra.
     */
    private fun Intent.stream(): Uri? = getParcelableExtra(Intent.EXTRA_STREAM)

    /** With targeted apps installed, a chooser holds only them: the first as EXTRA_INTENT, the rest as initial intents. */
    @Test
    fun chooserHoldsOnlyTheTargetedApps() {
        TestMedia.install()
        // The unrelated row comes first, which is why the saved photo's URI below ends in id 2.
        // The final count of 2 rows shows the click inserted nothing.
        TestMedia.row("/s/other.png", "s")
        val file = TestMedia.photo("poster", "saved.png", 0xFF00FF00.toInt())
        // The gallery package is registered but left out of the chooser. com.whatsapp, the first
        // targeted app, becomes EXTRA_INTENT, and com.facebook.katana goes into the initial
        // intents.
        val activity = sharer(file.path, "org.example.gallery", "com.whatsapp", "com.facebook.katana")
        activity.findViewById<android.view.View>(R.id.btn_share).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val uri = Uri.parse("content://media/external/images/media/2")
        val first = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, first.action)
        assertEquals("com.whatsapp", first.component!!.packageName)
        assertEquals("com.whatsapp.Share", first.component!!.className)
        assertEquals(uri, first.stream())
        val rest = started.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }
        assertEquals(listOf("com.facebook.katana"), rest.map { it.component!!.packageName })
        assertEquals(uri, rest[0].stream())
        assertEquals(2, TestMedia.rows.size)
        // A second read gives null, so exactly one activity was started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** With no targeted app, the plain ACTION_SEND is started; a file missing from the media store is inserted first. */
    @Test
    fun plainSendWhenNoTargetedApp() {
        TestMedia.install()
        // The file exists on disk but has no media-store row, so the click has to insert one. As
        // the only row, it gets id 1.
        val file = File(Environment.getExternalStorageDirectory(), "poster/fresh.png")
        file.parentFile!!.mkdirs()
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).let { b -> file.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val activity = sharer(file.path, "org.example.gallery")
        activity.findViewById<android.view.View>(R.id.btn_share).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, started.action)
        assertEquals("image/*", started.type)
        // No component is set because only the non-targeted gallery handler is installed.
        assertNull(started.component)
        assertEquals(listOf(file.absolutePath), TestMedia.rows.map { it.getAsString(MediaStore.Images.Media.DATA) })
        assertEquals(Uri.parse("content://media/external/images/media/1"), started.stream())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** A path neither in the media store nor on disk gives nothing to share. */
    @Test
    fun nothingIsSentForAMissingFile() {
        TestMedia.install()
        // com.whatsapp is installed, so the absence of a chooser here comes from the missing file,
        // not from a lack of targets.
        val activity = sharer(File(Environment.getExternalStorageDirectory(), "poster/gone.png").path, "com.whatsapp")
        activity.findViewById<android.view.View>(R.id.btn_share).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
