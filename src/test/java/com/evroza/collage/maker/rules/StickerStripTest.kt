/*
 * Opens StickerMakeActivity on a small PNG and checks its two strips. bottomLayout holds one
 * thumbnail per category, each tagged with its index in assetDataList. topLayout shows the small
 * thumbnails of the active category, whose elements list becomes assetResList. StickerLoader
 * rebuilds both strips from categoryId, putting the category with that id first. A tap on a bottom
 * thumbnail switches the top strip and resets its scroll.
 */
package com.evroza.collage.maker.rules

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import app.listeners.StickerLoader
import app.util.BitmapUtils
import app.util.LayoutHolder
import app.util.PosterXmlParser
import com.evroza.collage.maker.App
import com.evroza.collage.maker.view.StickerMakeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StickerStripTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Assumes each top-strip child is an ImageView holding a BitmapDrawable, and takes the bitmaps
     * in order.
     */
    private fun thumbs(strip: LinearLayout) = (0 until strip.childCount).map { ((strip.getChildAt(it) as ImageView).drawable as BitmapDrawable).bitmap }

    private fun assertShows(activity: StickerMakeActivity, category: String, names: List<String>) {
        val shown = thumbs(activity.topLayout)
        assertEquals(names.size, shown.size)
        // Compares pixels with sameAs against "tiezhi_small_res/<category>/<name>", so both order
        // and content count.
        names.forEachIndexed { i, n ->
            assertTrue("$category/$n", shown[i].sameAs(BitmapUtils.loadAssetBitmap(activity, "tiezhi_small_res/$category/$n")))
        }
    }

    /**
     * The category whose id equals code goes first in the bottom strip and fills the top strip;
     * a tap on a category thumbnail switches the top strip to that category.
     */
    @Test
    fun codeCategoryLeadsAndTapSwitches() {
        // Clears the static caches so that assets and layout state from an earlier test are not
        // reused.
        PosterXmlParser.assetList = null
        LayoutHolder.instance = null
        val img = tmp.newFile("photo.png")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).let { b -> img.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val intent = Intent(RuntimeEnvironment.getApplication(), StickerMakeActivity::class.java).putExtra("img", img.path)
        // At start, the bottom tags read 0 then 1 in list order, and the top strip shows the
        // shapes category.
        val activity = Robolectric.buildActivity(StickerMakeActivity::class.java, intent).setup().get()
        assertEquals(listOf(0, 1), (0 until 2).map { activity.bottomLayout.getChildAt(it).tag })
        assertShows(activity, "shapes", listOf("circle.png", "square.png", "triangle.png"))

        activity.categoryId = "002"
        // Both strips are emptied first, so only the rerun's children are counted.
        activity.topLayout.removeAllViews()
        activity.bottomLayout.removeAllViews()
        StickerLoader(activity).run()
        // The category at index 1 has id "002", so it moves to the front and the tags read 1, 0.
        assertEquals(listOf(1, 0), (0 until activity.bottomLayout.childCount).map { activity.bottomLayout.getChildAt(it).tag })
        assertSame(activity.assetDataList!![1].elements, activity.assetResList)
        assertShows(activity, "marks", listOf("diamond.png", "bar.png", "dot.png"))

        // Sets a nonzero scroll, which the category tap must reset.
        activity.stickerScrollView.scrollX = 40
        assertEquals(40, activity.stickerScrollView.scrollX)
        // Child 1 now carries tag 0, so this tap selects the first category, and assetResList
        // becomes that same elements list.
        activity.bottomLayout.getChildAt(1).performClick()
        assertSame(activity.assetDataList!![0].elements, activity.assetResList)
        assertShows(activity, "shapes", listOf("circle.png", "square.png", "triangle.png"))
        assertEquals(0, activity.stickerScrollView.scrollX)
    }
}
