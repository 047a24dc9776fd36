/*
 * Tests the poster flow from the list, through the editor, to the share screen. The list test
 * checks for four posters and checks that a tap opens the picker with type "poster" and a
 * three-digit index. The editor test opens PosterMakeActivity on poster "003" with a solid red
 * photo. It checks that the chosen poster leads the thumbnail strip and that tapping another
 * thumbnail replaces the preview background. It then checks that saving hands a PNG with red at
 * its centre to the share screen. A second editor built from the same intent checks that the close
 * button finishes it. The last test hands the save button and a reader of savedPath to the shared
 * saveFailsAndStays helper.
 */
package com.evroza.collage.maker.jobs

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.TestMedia
import com.evroza.collage.maker.idleUntil
import com.evroza.collage.maker.saveFailsAndStays
import com.evroza.collage.maker.view.PictureOrAlbumActivity
import com.evroza.collage.maker.view.PosterDataActivity
import com.evroza.collage.maker.view.PosterMakeActivity
import com.evroza.collage.maker.view.ShareFinishPhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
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
class PosterTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun media() = TestMedia.install()

    @Test
    fun listOpensThePickerForTheTappedPoster() {
        val list = Robolectric.buildActivity(PosterDataActivity::class.java).setup().get()
        val grid = list.findViewById<RecyclerView>(R.id.poster_list)
        // The list holds exactly four posters, the same count the editor's strip shows below.
        assertEquals(4, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.poster_img).performClick()
        val picker = shadowOf(list).nextStartedActivity
        assertEquals(PictureOrAlbumActivity::class.java.name, picker.component!!.className)
        assertEquals("poster", picker.getStringExtra("type"))
        // The index is zero-padded to three digits and counts from one: adapter position 1 gives
        // "002".
        assertEquals("002", picker.getStringExtra("index"))
    }

    @Test
    fun editorSwitchesFramesSavesAndCloses() {
        val photo = TestMedia.photo("Camera", "p.png", Color.RED, 300, 400)
        // The index string "003" selects the fourth poster.
        val intent = Intent(app, PosterMakeActivity::class.java).putExtra("img", photo.path).putExtra("index", "003")
        val editor = Robolectric.buildActivity(PosterMakeActivity::class.java, intent).setup().get()
        // The chosen poster comes first in the strip and its frame is shown at once.
        assertEquals("003", editor.posterPaths!![0].id)
        val strip = editor.findViewById<LinearLayout>(R.id.poster_thumbs)
        // The strip has one thumbnail view per poster.
        assertEquals(4, strip.childCount)
        val preview = editor.findViewById<ImageView>(R.id.poster_preview)
        // The first background's bitmap is kept so that it can be compared by identity after the
        // switch.
        val first = preview.background as BitmapDrawable
        strip.getChildAt(2).performClick()
        // assertNotSame compares references, so a new bitmap object must be set as the background
        // after the tap.
        assertNotSame(first.bitmap, (preview.background as BitmapDrawable).bitmap)

        editor.findViewById<View>(R.id.poster_save).performClick()
        idleUntil { editor.isFinishing }
        val share = shadowOf(editor).nextStartedActivity
        assertEquals(ShareFinishPhotoActivity::class.java.name, share.component!!.className)
        val png = BitmapFactory.decodeFile(share.getStringExtra("imgurl"))
        // The photo is solid red and the centre of the output falls on the photo, not on the
        // frame.
        assertEquals(Color.RED, png.getPixel(png.width / 2, png.height / 2))

        // A fresh editor from the same intent checks that the close button on its own finishes the
        // activity, with nothing saved first.
        val again = Robolectric.buildActivity(PosterMakeActivity::class.java, intent).setup().get()
        again.findViewById<View>(R.id.poster_close).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun aFailedSaveSaysSoAndStaysInTheEditor() {
        val photo = TestMedia.photo("Camera", "p.png", Color.RED, 300, 400)
        val intent = Intent(app, PosterMakeActivity::class.java).putExtra("img", photo.path).putExtra("index", "001")
        val editor = Robolectric.buildActivity(PosterMakeActivity::class.java, intent).setup().get()
        // The helper receives the editor, the save button id and a lambda that reads savedPath.
        saveFailsAndStays(editor, R.id.poster_save) { editor.savedPath }
    }
}
