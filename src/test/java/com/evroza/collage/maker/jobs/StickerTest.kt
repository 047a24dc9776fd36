package com.evroza.collage.maker.jobs

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.TestMedia
import com.evroza.collage.maker.idleUntil
import com.evroza.collage.maker.view.ShareFinishPhotoActivity
import com.evroza.collage.maker.view.StickerMakeActivity
import app.util.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StickerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun media() = TestMedia.install()

    @Test
    fun addsAStickerThatDeselectsAndSavesUnderThePhoto() {
        val photo = TestMedia.photo("Camera", "p.png", Color.BLUE, 300, 400)
        val intent = Intent(app, StickerMakeActivity::class.java).putExtra("img", photo.path)
        val editor = Robolectric.buildActivity(StickerMakeActivity::class.java, intent).setup().get()
        idleUntil { editor.findViewById<LinearLayout>(R.id.layout_stickerTopBar).childCount > 0 }
        assertEquals(2, editor.findViewById<LinearLayout>(R.id.layout_stickerBottomBar).childCount)
        val stickers = editor.findViewById<LinearLayout>(R.id.layout_stickerTopBar)
        assertEquals(3, stickers.childCount)

        stickers.getChildAt(0).performClick()
        val root = editor.findViewById<RelativeLayout>(R.id.relativeLayout_rootContainer)
        val sticker = root.getChildAt(root.childCount - 1) as StickerView
        assertTrue(sticker.showControls)
        // A tap on the photo outside the sticker hides its frame.
        val page = editor.findViewById<View>(R.id.main_layout)
        val now = SystemClock.uptimeMillis()
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertFalse(sticker.showControls)

        editor.findViewById<View>(R.id.imageButton_home).performClick()
        idleUntil { editor.isFinishing }
        val share = shadowOf(editor).nextStartedActivity
        assertEquals(ShareFinishPhotoActivity::class.java.name, share.component!!.className)
        val png = BitmapFactory.decodeFile(share.getStringExtra("imgurl"))
        assertEquals(Color.BLUE, png.getPixel(5, 5))
        // The first sticker of the first category is a red circle, placed at the centre.
        assertNotEquals(Color.BLUE, png.getPixel(sticker.center!!.x, sticker.center!!.y))

        val again = Robolectric.buildActivity(StickerMakeActivity::class.java, intent).setup().get()
        again.findViewById<View>(R.id.imageButton_next).performClick()
        assertTrue(again.isFinishing)
    }
}
