/*
 * Drives PictureOrAlbumActivity in "pintu" mode with a three-slot template. Each pick from the
 * photo adapter writes a path into photoArr at the current slot. lastSelected tracks which slot
 * takes the next pick, and a green selection background marks it in the bottom strip. Tapping a
 * slot's image redirects the next pick there, and the clear button empties a slot. The finish
 * button starts CollageMakeActivity with photoArr only when allSlotsFilled is true.
 */
package com.evroza.collage.maker.rules

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.TestMedia
import com.evroza.collage.maker.entity.CollageBean
import com.evroza.collage.maker.entity.PhotoDataBean
import com.evroza.collage.maker.view.CollageMakeActivity
import com.evroza.collage.maker.view.PictureOrAlbumActivity
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PictureSlotTest {
    private lateinit var activity: PictureOrAlbumActivity

    private fun open() {
        TestMedia.install()
        val app = RuntimeEnvironment.getApplication()
        // Three unit rects side by side in a 3x1 grid give the three slots the strip shows.
        val bean = Gson().fromJson("""{"rect":[[0,0,1,1],[1,0,2,1],[2,0,3,1]],"ratio":[1,1],"size":{"w":3,"h":1},"template":"pintu_1.png"}""", CollageBean::class.java)
        val intent = Intent(app, PictureOrAlbumActivity::class.java).putExtra("type", "pintu").putExtra("bean", bean)
        activity = Robolectric.buildActivity(PictureOrAlbumActivity::class.java, intent).setup().get()
        // Folders are loaded off the main thread here. The loop idles the main looper for up to
        // five seconds until folders is set, so photos exists before the test photos are appended.
        val end = System.currentTimeMillis() + 5000
        while (activity.folders == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Appends four photos whose paths p0..p3 match the adapter positions the tests pick.
        activity.photos!!.addAll((0..3).map { i -> PhotoDataBean().apply { imagePath = "/sdcard/p$i.jpg" } })
    }

    /**
     * Invokes the adapter's click listener directly, so position indexes into the photos set up in
     * open().
     */
    private fun pick(position: Int) = activity.photoAdapter!!.onItemClickListener!!(position)

    private fun slot(i: Int, id: Int): View = activity.lin_pop_scrollview.getChildAt(i).findViewById(id)

    /**
     * A slot counts as highlighted when its selection background is the pressed-green colour. The
     * cast assumes every slot background is a ColorDrawable.
     */
    private fun highlighted() = (0 until 3).filter {
        (slot(it, R.id.item_selection).background as ColorDrawable).color == activity.resources.getColor(R.color.btnGreenPressed)
    }

    /**
     * Asserts that the finish button's active drawable agrees with allSlotsFilled. constantState
     * is compared because each getDrawable call yields a new instance.
     */
    private fun gateOpen(): Boolean {
        val active = activity.resources.getDrawable(R.drawable.btn_green_active, null).constantState
        assertEquals(activity.allSlotsFilled, activity.pop_btn_finish.background.constantState == active)
        return activity.allSlotsFilled
    }

    /** Each pick fills the current slot and steps to the next, staying on the last; the gate opens when all are filled. */
    @Test
    fun picksStepThroughSlots() {
        open()
        pick(2)
        assertEquals(1, activity.lastSelected)
        pick(0)
        assertEquals(2, activity.lastSelected)
        assertFalse(gateOpen())
        // The third pick fills the last slot, and lastSelected stays at 2 rather than stepping
        // past the end.
        pick(3)
        assertEquals(2, activity.lastSelected)
        assertEquals(listOf(2), highlighted())
        assertArrayEquals(arrayOf("/sdcard/p2.jpg", "/sdcard/p0.jpg", "/sdcard/p3.jpg"), activity.photoArr)
        assertTrue(gateOpen())
    }

    /** A tapped slot takes the next pick, then the strip returns to the slot it was on before the first tap. */
    @Test
    fun tappedSlotTakesThePickThenReturns() {
        open()
        pick(0)
        // The tap moves the highlight to slot 2 before any pick is made.
        slot(2, R.id.item_image).performClick()
        assertEquals(listOf(2), highlighted())
        // A second tap before a pick changes the target to slot 0. The return slot is still 1, the
        // one current before the first tap.
        slot(0, R.id.item_image).performClick()
        pick(1)
        assertEquals("/sdcard/p1.jpg", activity.photoArr[0])
        assertEquals(1, activity.lastSelected)
        assertEquals(listOf(1), highlighted())
        // Slot 1 is still null, and after this redirected pick the strip returns to slot 1.
        slot(2, R.id.item_image).performClick()
        pick(2)
        assertArrayEquals(arrayOf("/sdcard/p1.jpg", null, "/sdcard/p2.jpg"), activity.photoArr)
        assertEquals(1, activity.lastSelected)
        // Fills the pending slot 1 and steps on to 2.
        pick(3)
        assertEquals(2, activity.lastSelected)
    }

    /** Clearing a slot closes the gate (an empty path counts as missing), and start then only toasts; refilling it opens the editor. */
    @Test
    fun clearedSlotShutsTheStartButton() {
        open()
        (0..2).forEach { pick(it) }
        assertTrue(gateOpen())
        // Clearing writes an empty string, not null, and moves lastSelected to the cleared slot.
        slot(1, R.id.item_clear).performClick()
        assertEquals("", activity.photoArr[1])
        assertEquals(1, activity.lastSelected)
        assertFalse(activity.allSlotsFilled)
        // With the gate shut, the click only shows a toast: no activity starts and this one keeps
        // running.
        activity.pop_btn_finish.performClick()
        assertEquals("Please add a picture first", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)

        // A redirected pick into slot 0 returns to the cleared slot 1. The gate stays shut because
        // slot 1 still holds "".
        slot(0, R.id.item_image).performClick()
        pick(3)
        assertFalse(gateOpen())
        slot(1, R.id.item_image).performClick()
        pick(1)
        assertEquals(2, activity.lastSelected)
        assertTrue(gateOpen())
        activity.pop_btn_finish.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CollageMakeActivity::class.java.name, next.component!!.className)
        // The editor receives photoArr as the "arr" string-array extra, and the picker finishes
        // itself.
        assertArrayEquals(arrayOf("/sdcard/p3.jpg", "/sdcard/p1.jpg", "/sdcard/p2.jpg"), next.getStringArrayExtra("arr"))
        assertTrue(activity.isFinishing)
    }
}
