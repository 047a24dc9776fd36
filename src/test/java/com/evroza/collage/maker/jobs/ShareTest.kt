package com.evroza.collage.maker.jobs

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.TestMedia
import com.evroza.collage.maker.view.CollageListActivity
import com.evroza.collage.maker.view.PIPListDataActivity
import com.evroza.collage.maker.view.PosterDataActivity
import com.evroza.collage.maker.view.ShareFinishPhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ShareTest {
    @Test
    fun showsTheImageSharesItAndLeadsOn() {
        TestMedia.install()
        val saved = TestMedia.photo("poster", "saved.png", Color.GREEN)
        // The photo helper may itself add a media row, so clearing here leaves only the row that
        // sharing inserts.
        TestMedia.rows.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareFinishPhotoActivity::class.java).putExtra("imgurl", saved.path)
        // Every navigation button finishes the screen, so each check builds a fresh activity from
        // the same intent.
        val open = { Robolectric.buildActivity(ShareFinishPhotoActivity::class.java, intent).setup().get() }
        val share = open()
        val shown = (share.findViewById<ImageView>(R.id.share_img).drawable as BitmapDrawable).bitmap
        // Pixel (0,0) is green only if the file at "imgurl" was decoded into share_img.
        assertEquals(Color.GREEN, shown.getPixel(0, 0))

        share.findViewById<View>(R.id.btn_share).performClick()
        val send = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        // The image was not in the media store yet, so sharing added it.
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        assertNotNull(stream)
        // single() fails on zero or on several rows, and the row's "_data" column must equal the
        // saved file's path.
        assertEquals(saved.path, TestMedia.rows.single().getAsString("_data"))

        // Each id is paired with the screen it must start, and the share screen must finish after
        // each click.
        for ((id, screen) in listOf(
            R.id.img_to_pip to PIPListDataActivity::class.java,
            R.id.img_to_poster to PosterDataActivity::class.java,
            R.id.img_to_collage to CollageListActivity::class.java
        )) {
            val s = open()
            s.findViewById<View>(id).performClick()
            assertEquals(screen.name, shadowOf(s).nextStartedActivity.component!!.className)
            assertTrue(s.isFinishing)
        }
        val home = open()
        home.findViewById<View>(R.id.img_to_home).performClick()
        // The home button is only checked to finish the screen; no started intent is read.
        assertTrue(home.isFinishing)
    }
}
