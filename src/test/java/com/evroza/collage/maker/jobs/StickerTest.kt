/*
 * Tests the sticker editor, reached as a user would reach it: from home's sticker button, through
 * the picker, to a tap on a generated photo. The touch helpers dispatch raw DOWN, MOVE and UP
 * events and let the main looper run, so selection, deselection, dragging and scaling go through
 * the views' own touch handling. tapOnScreen sends its tap to the window root, so the event
 * reaches the target only through normal hit-testing. Saving clicks imageButton_home and decodes
 * the PNG named in the share screen's intent. The tests cover adding and deselecting a sticker, a
 * second editor after a first one finishes, keeping the position while scaling, and a failed save.
 */
package com.evroza.collage.maker.jobs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.TestMedia
import com.evroza.collage.maker.idleUntil
import com.evroza.collage.maker.saveFailsAndStays
import com.evroza.collage.maker.view.MainActivity
import com.evroza.collage.maker.view.PictureOrAlbumActivity
import com.evroza.collage.maker.view.ShareFinishPhotoActivity
import com.evroza.collage.maker.view.StickerMakeActivity
import app.util.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StickerTest {
    @Before
    fun media() = TestMedia.install()

    /** Home → Sticker → the picker → a tap on [photo]: the editor as a user reaches it. */
    private fun openFromHome(photo: File): StickerMakeActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_sticker).performClick()
        // The intent that home starts is passed straight to the picker, as the system would
        // deliver it.
        val picker = Robolectric.buildActivity(PictureOrAlbumActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The picker fills its photos asynchronously, so the test waits until the generated file's
        // path appears.
        idleUntil { picker.photos!!.any { it.imagePath == photo.path } }
        // The index in photos is used as the adapter position, so the two orders must match.
        val position = picker.photos!!.indexOfFirst { it.imagePath == photo.path }
        // The tap on the grid item starts the editor with the chosen photo.
        picker.findViewById<RecyclerView>(R.id.photo_grid).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val editor = Robolectric.buildActivity(StickerMakeActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        // The sticker strip fills after setup, and addSticker taps its first child, so the test
        // waits for at least one child.
        idleUntil { editor.topLayout.childCount > 0 }
        return editor
    }

    /**
     * The DOWN and UP events share a time and a point, then the looper is idled so that posted
     * click and selection work runs before the caller asserts.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the window at the middle of [view], which must lie whole inside the window. */
    private fun tapOnScreen(view: View) {
        val at = IntArray(2)
        // The location is in window coordinates, the same space as events dispatched to the root
        // view.
        view.getLocationInWindow(at)
        val window = view.rootView
        // A view that is partly off screen or clipped could not be hit reliably, so the test fails
        // here instead of tapping the wrong place.
        assertTrue("on screen", at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= window.width && at[1] + view.height <= window.height)
        // For example, a view at (20,500) that is 100 by 80 pixels is tapped at (70,540).
        tap(window, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    /**
     * A tap on the first sticker thumbnail appends a StickerView as the last child of the root
     * container.
     */
    private fun addSticker(editor: StickerMakeActivity): StickerView {
        tapOnScreen(editor.topLayout.getChildAt(0))
        val root = editor.findViewById<RelativeLayout>(R.id.relativeLayout_rootContainer)
        return root.getChildAt(root.childCount - 1) as StickerView
    }

    /**
     * One MOVE event carries the whole offset between DOWN and UP; the looper is not idled here.
     */
    private fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
    }

    /**
     * Point (5,5) of main_layout is near its corner, away from the sticker added at the centre.
     */
    private fun tapOutside(editor: StickerMakeActivity) = tap(editor.findViewById(R.id.main_layout), 5f, 5f)

    private fun save(editor: StickerMakeActivity): Bitmap {
        editor.findViewById<View>(R.id.imageButton_home).performClick()
        idleUntil { editor.isFinishing }
        val share = shadowOf(editor).nextStartedActivity
        assertEquals(ShareFinishPhotoActivity::class.java.name, share.component!!.className)
        return BitmapFactory.decodeFile(share.getStringExtra("imgurl"))
    }

    @Test
    fun addsAStickerThatDeselectsAndSavesUnderThePhoto() {
        val editor = openFromHome(TestMedia.photo("Camera", "p.png", Color.BLUE, 300, 400))
        // The editor shows two categories and three stickers in the first category.
        assertEquals(2, editor.bottomLayout.childCount)
        assertEquals(3, editor.topLayout.childCount)
        // Both strips lie on screen: a tap where a category shows switches the sticker strip.
        val category = editor.bottomLayout.getChildAt(1)
        tapOnScreen(category)
        // A category's tag is its index into assetDataList, and assetResList must become that same
        // list object.
        assertSame(editor.assetDataList!![category.tag as Int].elements, editor.assetResList)
        // Switching back to category 0 makes addSticker add the first sticker of the first
        // category.
        tapOnScreen(editor.bottomLayout.getChildAt(0))

        val sticker = addSticker(editor)
        assertTrue(sticker.showControls)
        // A tap on the photo outside the sticker hides its frame.
        tapOutside(editor)
        assertFalse(sticker.showControls)

        val png = save(editor)
        // Away from the sticker, the saved image keeps the photo's blue.
        assertEquals(Color.BLUE, png.getPixel(5, 5))
        // The first sticker of the first category is a red circle, placed at the centre.
        assertNotEquals(Color.BLUE, png.getPixel(sticker.center!!.x, sticker.center!!.y))
    }

    @Test
    fun aSecondEditorSelectsAndSavesOnlyItsOwnStickers() {
        val first = openFromHome(TestMedia.photo("Camera", "a.png", Color.BLUE, 300, 400))
        addSticker(first)
        // The first editor is left through imageButton_next and must finish before the second one
        // is opened.
        first.findViewById<View>(R.id.imageButton_next).performClick()
        assertTrue(first.isFinishing)

        val editor = openFromHome(TestMedia.photo("Camera", "b.png", Color.GREEN, 300, 400))
        val sticker = addSticker(editor)
        // A touch on the sticker selects it; a tap outside then deselects it.
        tap(sticker, sticker.width / 2f, sticker.height / 2f)
        assertTrue(sticker.showControls)
        tapOutside(editor)
        assertFalse(sticker.showControls)

        // The sticker is selected again before saving, so the save itself must leave out the
        // selection frame and handles.
        tap(sticker, sticker.width / 2f, sticker.height / 2f)
        val png = save(editor)
        // Saved without the white frame and the Del and Size handles' white letters.
        assertFalse((0 until png.width).any { x -> (0 until png.height).any { y -> png.getPixel(x, y) == Color.WHITE } })
    }

    @Test
    fun aStickerDraggedNearTheTopStaysThereWhenScaled() {
        val editor = openFromHome(TestMedia.photo("Camera", "p.png", Color.BLUE, 300, 400))
        val sticker = addSticker(editor)
        // dy is 40 minus the centre's y: a centre at y=200 gives a drag of -160, which moves it to
        // y=40.
        drag(sticker, sticker.width / 2f, sticker.height / 2f, 0f, 40f - sticker.center!!.y)
        assertEquals(40, sticker.center!!.y)
        val handle = sticker.scaleIconPoint!!
        // The drag starts on the scale handle and pulls it 20 pixels right and down.
        drag(sticker, handle.x.toFloat(), handle.y.toFloat(), 20f, 20f)
        assertTrue(sticker.scale > 1.5f)
        // Scaling past 1.5 near the top edge must leave the centre at y=40.
        assertEquals(40, sticker.center!!.y)
    }

    @Test
    fun aFailedSaveSaysSoAndStaysInTheEditor() {
        val editor = openFromHome(TestMedia.photo("Camera", "p.png", Color.BLUE, 300, 400))
        // The helper receives the editor, the save button id and a lambda that reads savedPath.
        saveFailsAndStays(editor, R.id.imageButton_home) { editor.savedPath }
    }
}
