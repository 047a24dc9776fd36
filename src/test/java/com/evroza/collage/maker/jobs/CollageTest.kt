/*
 * Drives the collage flow under Robolectric against the TestMedia provider, which @Before clears
 * and grants storage for. It covers four parts of the flow. First, the template list opens the
 * picker after a permission round. Second, the picker fills template slots from the photo grid and
 * starts CollageMakeActivity. Third, the folder popup narrows the grid before a poster pick.
 * Fourth, the editor saves a PNG, routes touches near a cell's corner, and swaps photos by
 * long-press drag. beans() parses the same asset the list reads, so template indexes match between
 * the test and the app.
 */
package com.evroza.collage.maker.jobs

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.TestMedia
import com.evroza.collage.maker.entity.CollageBean
import com.evroza.collage.maker.idleUntil
import com.evroza.collage.maker.view.CollageListActivity
import com.evroza.collage.maker.view.CollageMakeActivity
import com.evroza.collage.maker.view.PictureOrAlbumActivity
import com.evroza.collage.maker.view.PosterMakeActivity
import com.evroza.collage.maker.view.ShareFinishPhotoActivity
import com.evroza.collage.maker.weight.ImageUtil
import app.listeners.CollageListTypeToken
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CollageTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun media() = TestMedia.install()

    private fun beans(): List<CollageBean> = Gson().fromJson(
        app.assets.open("collage_list.json").bufferedReader().readText(), CollageListTypeToken().type
    )

    /**
     * The grid must be laid out with that position bound; after a folder change, callers wait with
     * idleUntil before picking.
     */
    private fun pick(activity: PictureOrAlbumActivity, position: Int) {
        activity.findViewById<RecyclerView>(R.id.photo_grid).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun listOpensThePickerForTheTappedTemplate() {
        // With read permission denied, the tap asks for it instead of opening the picker.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val list = Robolectric.buildActivity(CollageListActivity::class.java).setup().get()
        val grid = list.findViewById<RecyclerView>(R.id.collage_list)
        // The asset holds twelve templates and the grid shows twelve items, so the adapter count
        // must follow the JSON.
        assertEquals(12, grid.adapter!!.itemCount)
        assertEquals(12, list.collages.size)

        // Position 3 is the fourth template; its rect list is compared below with the bean in the
        // picker intent.
        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(PERMISSION_REQUEST, shadowOf(list).nextStartedActivity.action)
        assertEquals(104, shadowOf(list).lastRequestedPermission.requestCode)
        // Granting, then calling the result with code 104, plays the user's approval; the screen
        // then retries the pick for the same position.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        list.onRequestPermissionsResult(104, arrayOf(), intArrayOf())
        val picker = shadowOf(list).nextStartedActivity
        assertEquals(PictureOrAlbumActivity::class.java.name, picker.component!!.className)
        assertEquals("pintu", picker.getStringExtra("type"))
        // Equal rects show that the bean handed on is the tapped template's.
        assertEquals(list.collages[3].rect, (picker.getSerializableExtra("bean") as CollageBean).rect)

        list.findViewById<View>(R.id.collage_list_back).performClick()
        assertTrue(list.isFinishing)
    }

    @Test
    fun pickerFillsTheSlotsThenStartsTheEditor() {
        // Two photos in two folders. The test expects "All Photo" first, then Camera, then Trips.
        TestMedia.photo("Trips", "a.png", Color.RED)
        TestMedia.photo("Camera", "b.png", Color.BLUE)
        val bean = beans()[0]
        val intent = Intent(app, PictureOrAlbumActivity::class.java).putExtra("type", "pintu").putExtra("bean", bean)
        val picker = Robolectric.buildActivity(PictureOrAlbumActivity::class.java, intent).setup().get()
        // Albums load on an AsyncTask, so the test waits until both photos reach the adapter.
        idleUntil { picker.photoAdapter!!.itemCount == 2 }
        assertEquals(listOf("All Photo", "Camera", "Trips"), picker.folders!!.map { it.bucketName })
        // Template 1 has two rects, so the strip holds two slots.
        assertEquals(2, picker.lin_pop_scrollview.childCount)

        // With no slot filled, finish refuses with a toast.
        picker.pop_btn_finish.performClick()
        assertEquals("Please add a picture first", ShadowToast.getTextOfLatestToast())
        // Each pick fills the highlighted slot and moves on, so the two picks fill slots 0 and 1
        // in grid order.
        pick(picker, 0)
        pick(picker, 1)
        val paths = picker.photos!!.map { it.imagePath }
        assertArrayEquals(paths.toTypedArray(), picker.photoArr)
        val slot = picker.lin_pop_scrollview.getChildAt(1).findViewById<ImageView>(R.id.item_image)
        // Slot thumbnails load off the main thread; this waits for the second slot's image to
        // arrive.
        idleUntil { slot.drawable != null }

        picker.pop_btn_finish.performClick()
        val editor = shadowOf(picker).nextStartedActivity
        assertEquals(CollageMakeActivity::class.java.name, editor.component!!.className)
        // The editor receives the paths in slot order in "arr", and the picker finishes behind it.
        assertArrayEquals(paths.toTypedArray(), editor.getStringArrayExtra("arr"))
        assertTrue(picker.isFinishing)
    }

    @Test
    fun pickerFolderPopupShowsOneFolderAndBackCloses() {
        TestMedia.photo("Trips", "a.png", Color.RED)
        TestMedia.photo("Camera", "b.png", Color.BLUE)
        // Poster mode passes the "index" extra on exactly as given, "002" included, to the poster
        // editor.
        val intent = Intent(app, PictureOrAlbumActivity::class.java).putExtra("type", "poster").putExtra("index", "002")
        val picker = Robolectric.buildActivity(PictureOrAlbumActivity::class.java, intent).setup().get()
        idleUntil { picker.photoAdapter!!.itemCount == 2 }

        picker.findViewById<View>(R.id.poster_album_dir).performClick()
        val popup: PopupWindow = shadowOf(app).latestPopupWindow
        val folders = popup.contentView.findViewById<RecyclerView>(R.id.list_folder)
        // The popup's list is not laid out on its own here, so it is measured and laid out by hand
        // before a view holder can be found.
        folders.measure(0, 0)
        folders.layout(0, 0, 320, 800)
        // Position 2 is Trips, since 0 is All Photo and 1 is Camera, matching the folder order
        // checked in the slot test.
        folders.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertFalse(popup.isShowing)
        assertEquals("Trips", picker.findViewById<TextView>(R.id.tv_select_album).text.toString())
        // The grid now holds only the Trips folder's single photo.
        assertEquals(listOf("a.png"), picker.photos!!.map { File(it.imagePath!!).name })

        // The grid rebinds after the folder change, so the test waits until position 0 has a
        // holder again.
        idleUntil { picker.findViewById<RecyclerView>(R.id.photo_grid).findViewHolderForAdapterPosition(0) != null }
        pick(picker, 0)
        val poster = shadowOf(picker).nextStartedActivity
        assertEquals(PosterMakeActivity::class.java.name, poster.component!!.className)
        assertEquals("002", poster.getStringExtra("index"))
        assertTrue(poster.getStringExtra("img")!!.endsWith("a.png"))

        // A fresh picker checks that back finishes the screen without any pick.
        val again = Robolectric.buildActivity(PictureOrAlbumActivity::class.java, intent).setup().get()
        again.findViewById<View>(R.id.picture_back).performClick()
        assertTrue(again.isFinishing)
    }

    /**
     * Writes one 200 x 200 photo per colour into Camera and opens the editor with those paths in
     * "arr", as the picker would.
     */
    private fun editor(bean: CollageBean, vararg colors: Int): CollageMakeActivity {
        val paths = colors.mapIndexed { i, c -> TestMedia.photo("Camera", "c$i.png", c, 200, 200).path }
        val intent = Intent(app, CollageMakeActivity::class.java).putExtra("bean", bean).putExtra("arr", paths.toTypedArray())
        return Robolectric.buildActivity(CollageMakeActivity::class.java, intent).setup().get()
    }

    /**
     * Both the down time and the event time are now, so the real gaps between calls, such as the
     * 600 ms sleep, decide whether a press counts as long.
     */
    private fun event(action: Int, x: Float, y: Float): MotionEvent {
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, action, x, y, 0)
    }

    @Test
    fun editorSavesTheCollageAndOpensTheShareScreen() {
        val activity = editor(beans()[0], Color.RED, Color.BLUE)
        assertEquals(2, activity.cellLayouts.size)
        activity.findViewById<View>(R.id.save_beishi).performClick()
        // The editor finishes once the PNG is written and the share screen has been started.
        idleUntil { activity.isFinishing }
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(ShareFinishPhotoActivity::class.java.name, share.component!!.className)
        val file = File(share.getStringExtra("imgurl")!!)
        // The name is collageArt followed by digits, in a folder named poster.
        assertTrue(file.name.matches(Regex("collageArt\\d+\\.png")))
        assertEquals("poster", file.parentFile!!.name)
        val png = BitmapFactory.decodeFile(file.path)
        // The canvas is the cells' parent. Sampling at a quarter and three quarters of its width,
        // at mid-height, hits cell 0 (red) and cell 1 (blue); for example, a canvas 320 wide gives
        // x = 80 and x = 240.
        val canvas = activity.cellLayouts[0]!!.parent as View
        assertEquals(Color.RED, png.getPixel(canvas.width / 4, canvas.top + canvas.height / 2))
        assertEquals(Color.BLUE, png.getPixel(canvas.width * 3 / 4, canvas.top + canvas.height / 2))
    }

    @Test
    fun editorCellTakesTouchesNearItsBottomLeftCorner() {
        // Template 1 has two cells, each twice as tall as wide.
        val activity = editor(beans()[0], Color.RED, Color.BLUE)
        val cell = activity.cellLayouts[0]!!
        val image = cell.getChildAt(0) as ImageUtil
        // A down 5 px from the left and bottom edges of cell 0 must still start a drag on that
        // cell's image.
        cell.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5f, cell.height - 5f))
        assertEquals(ImageUtil.DRAG, image.touchMode)
    }

    @Test
    fun editorLongPressDragSwapsTwoPhotos() {
        val activity = editor(beans()[0], Color.RED, Color.BLUE)
        // The paths are copied before the gesture so the swap can be checked against them.
        val before = activity.imagePaths!!.toList()
        val a = IntArray(2).also { activity.cellLayouts[0]!!.getLocationInWindow(it) }
        val b = IntArray(2).also { activity.cellLayouts[1]!!.getLocationInWindow(it) }
        val y = a[1] + activity.cellLayouts[0]!!.height / 2f
        activity.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, a[0] + 20f, y))
        // Holding still for 600 ms before the first move makes the press a long one.
        Thread.sleep(600)
        activity.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, a[0] + 20f, y))
        // A 2 px nudge, then a jump into cell 1 at the same height; releasing there drops the
        // photo on cell 1.
        activity.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, a[0] + 22f, y))
        activity.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, b[0] + 20f, y))
        activity.dispatchTouchEvent(event(MotionEvent.ACTION_UP, b[0] + 20f, y))
        // The two paths trade places: [a, b] becomes [b, a].
        assertEquals(listOf(before[1], before[0]), activity.imagePaths!!.toList())
    }
}
