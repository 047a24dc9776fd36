/*
 * Tests the picture-in-picture flow from the frame list through to the saved image. The list test
 * checks that the grid has one item per entry of PIPMakeActivity.pipThumbs. It also checks that a
 * tap on a frame opens the picker with type "pip" and the tapped position as a string index. The
 * editor test starts PIPMakeActivity with a generated photo path and index "2", switches frames
 * through the bottom list and saves. It then decodes the PNG named in the share screen's intent
 * and checks its pixels. Test media is installed again before each test.
 */
package com.evroza.collage.maker.jobs

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.TestMedia
import com.evroza.collage.maker.idleUntil
import com.evroza.collage.maker.view.PIPListDataActivity
import com.evroza.collage.maker.view.PIPMakeActivity
import com.evroza.collage.maker.view.PictureOrAlbumActivity
import com.evroza.collage.maker.view.ShareFinishPhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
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
class PipTest {
    /**
     * The Robolectric application, used as the context for the explicit editor intent.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun media() = TestMedia.install()

    @Test
    fun listOpensThePickerForTheTappedFrame() {
        val list = Robolectric.buildActivity(PIPListDataActivity::class.java).setup().get()
        val grid = list.findViewById<RecyclerView>(R.id.pip_list)
        // The adapter count is tied to pipThumbs, so a thumb added there must also appear in the
        // grid.
        assertEquals(PIPMakeActivity.pipThumbs.size, grid.adapter!!.itemCount)
        // Position 2 must already be bound in the laid-out grid, or !! fails.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.pictureinpicture_img).performClick()
        val picker = shadowOf(list).nextStartedActivity
        assertEquals(PictureOrAlbumActivity::class.java.name, picker.component!!.className)
        assertEquals("pip", picker.getStringExtra("type"))
        // The index travels as the string "2", not as an int extra.
        assertEquals("2", picker.getStringExtra("index"))
    }

    @Test
    fun editorSavesThePhotoInItsFrameAndOpensTheShareScreen() {
        val photo = TestMedia.photo("Camera", "p.png", Color.RED, 300, 300, Color.BLUE)
        val intent = Intent(app, PIPMakeActivity::class.java).putExtra("img", photo.path).putExtra("index", "2")
        val editor = Robolectric.buildActivity(PIPMakeActivity::class.java, intent).setup().get()
        // The "index" extra selects the starting frame, so "2" must map to pipFrames[2].
        assertEquals(PIPMakeActivity.pipFrames[2], editor.frameId)

        // Picking other frames in the bottom list switches the cut, scaled to the view as the first.
        val bottom = editor.findViewById<RecyclerView>(R.id.pip_bottom_list)
        bottom.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The final tap on position 0 leaves a frame different from the starting one, so the check
        // below proves that a switch happened.
        bottom.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(PIPMakeActivity.pipFrames[0], editor.frameId)

        editor.findViewById<View>(R.id.pip_save).performClick()
        // Saving completes only after queued work runs, so the test idles until the editor is
        // finishing.
        idleUntil { editor.isFinishing }
        val share = shadowOf(editor).nextStartedActivity
        assertEquals(ShareFinishPhotoActivity::class.java.name, share.component!!.className)
        assertEquals("pip", share.getStringExtra("flag"))
        // The "imgurl" extra holds a file path, and !! fails if it is missing.
        val png = BitmapFactory.decodeFile(File(share.getStringExtra("imgurl")!!).path)
        // Both halves of the photo show through the round window, the frame's colour at the edge.
        assertEquals(Color.RED, png.getPixel(png.width * 3 / 10, png.height / 2))
        assertEquals(Color.BLUE, png.getPixel(png.width * 6 / 10, png.height / 2))
        // Pixel (2,2) lies in the corner, outside the round window, so it must not show the
        // photo's red.
        assertNotEquals(Color.RED, png.getPixel(2, 2))
    }
}
