package com.evroza.collage.maker.rules

import android.os.Looper
import app.util.AlbumLoadTask
import com.evroza.collage.maker.App
import com.evroza.collage.maker.TestMedia
import com.evroza.collage.maker.entity.PhotoInFolderBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AlbumLoadTaskTest {
    /**
     * Rows whose file name (after the last slash, before the last dot, spaces removed) is empty or
     * missing are skipped; the rest are grouped by bucket with counts, and "Camera" in any case
     * comes first.
     */
    @Test
    fun groupsVisibleImagesByBucketWithCameraFirst() {
        TestMedia.install()
        TestMedia.row("/s/Pics/b c.jpg", "Pics")
        TestMedia.row("/s/Pics/ .jpg", "Pics")
        TestMedia.row("/s/Pics/.nomedia", "Pics")
        TestMedia.row("/s/Pics/x.png", "Pics")
        TestMedia.row("/s/dir.d/noext", "Hidden")
        TestMedia.row("noslash.jpg", "Hidden")
        for (b in listOf("Alpha", "Beta", "Gamma", "Delta")) TestMedia.row("/s/$b/1.jpg", b)
        TestMedia.row("/s/DCIM/c1.jpg", "cAMERA")
        TestMedia.row("/s/DCIM/c2.jpg", "cAMERA")

        val app = RuntimeEnvironment.getApplication()
        val task = AlbumLoadTask()
        task.context = app
        task.contentResolver = app.contentResolver
        var result: List<PhotoInFolderBean?>? = null
        task.albumListCallback = { result = it }
        task.execute(true)
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val albums = result!!.map { it!! }
        // Camera is not first in the map's own order, so the reordering is what puts it first.
        assertNotEquals("cAMERA", task.albumMap.values.first()!!.bucketName)

        assertEquals("cAMERA", albums[0].bucketName)
        val byName = albums.associateBy { it.bucketName }
        assertEquals(setOf("cAMERA", "Pics", "Alpha", "Beta", "Gamma", "Delta"), byName.keys)
        assertEquals(6, albums.size)
        assertEquals(listOf("/s/Pics/b c.jpg", "/s/Pics/x.png"), byName["Pics"]!!.imageList.map { it.imagePath })
        assertEquals(2, byName["Pics"]!!.count)
        assertEquals(2, byName["cAMERA"]!!.count)
        assertEquals(listOf("11", "12"), byName["cAMERA"]!!.imageList.map { it.imageId })
        assertEquals(1, byName["Beta"]!!.count)
    }
}
