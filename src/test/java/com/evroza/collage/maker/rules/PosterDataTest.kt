package com.evroza.collage.maker.rules

import android.app.Application
import app.util.PosterXmlParser
import com.evroza.collage.maker.entity.PosterDataBean
import com.evroza.collage.maker.entity.PosterPathBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PosterDataTest {
    /** The shipped posterpreview.xml gives four posters whose frame and thumb paths open as assets. */
    @Test
    fun parsesTheShippedPosterList() {
        val context: Application = RuntimeEnvironment.getApplication()
        val posters = PosterXmlParser.parsePosters(context, 0)!!
        assertEquals(listOf("001", "002", "003", "004"), posters.map { it.id })
        for (p in posters) {
            assertTrue(p is PosterDataBean)
            assertEquals("pos_frame/${p.id}.png", p.getPath())
            assertEquals("haibaoprethum/${p.id}.png", p.thumb)
            context.assets.open(p.getPath()!!).close()
            context.assets.open(p.thumb).close()
        }
    }

    /** With res the path is "pos_frame/"+res, else a frame named after the thumb; the thumb name gets "haibaoprethum/" in front. */
    @Test
    fun assetPathAndThumbPrefix() {
        val bean = PosterDataBean()
        bean.setPath("007.png")
        bean.setThumb("t7.jpg")
        assertEquals("pos_frame/007.png", bean.getPath())
        assertEquals("haibaoprethum/t7.jpg", bean.getThumb())
        // Without res, the frame path comes from the thumb name.
        val thumbOnly = PosterDataBean()
        thumbOnly.setThumb("t8.jpg")
        assertEquals(PosterPathBean.BASE_PATH + "frame/t8.png", thumbOnly.getPath())
    }
}
