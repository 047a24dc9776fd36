/*
 * Builds poster entries from an XML asset with a pull parser. Each entity element starts a
 * PosterDataBean, and its id, thumb and res child elements fill it. The entity end tag appends it
 * to the list.
 */
package app.util

import android.content.Context
import android.util.Xml
import com.evroza.collage.maker.entity.AssetsDataBean
import com.evroza.collage.maker.entity.PosterDataBean
import com.evroza.collage.maker.entity.PosterPathBean
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

object PosterXmlParser {
    var assetList: ArrayList<AssetsDataBean>? = null

    fun parsePosters(context: Context, type: Int): ArrayList<PosterPathBean>? {
        var posterList: ArrayList<PosterPathBean>? = null
        var stream: InputStream? = null
        try {
            val path = if (type == 0) "posterpreview.xml" else ""

            val parser = Xml.newPullParser()
            parser.setInput(context.getAssets().open(path).also { stream = it }, "UTF-8")
            var eventType = parser.getEventType()
            var poster: PosterPathBean? = null
            while (eventType != XmlPullParser.END_DOCUMENT) {
                try {
                    val tagName = parser.getName()
                    when (eventType) {
                        // The parser reports START_DOCUMENT first, so the list exists before any
                        // entity is added.
                        XmlPullParser.START_DOCUMENT -> posterList = ArrayList<PosterPathBean>()
                        XmlPullParser.START_TAG -> {
                            if ("entity" == tagName) {
                                if (type == 0) poster = PosterDataBean()
                            } else if ("id" == tagName) {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag; for <id>7</id>, the id becomes 7.
                                poster!!.id = parser.nextText()
                            } else if ("thumb" == tagName) {
                                poster!!.thumb = parser.nextText()
                            } else if ("res" == tagName) {
                                poster!!.setPath(parser.nextText())
                            }
                        }
                        XmlPullParser.END_TAG -> if ("entity" == tagName) {
                            posterList!!.add(poster!!)
                            poster = null
                        }
                    }
                    eventType = parser.next()
                } catch (e: Exception) {
                    // Any parse error stops the loop and keeps the posters finished so far.
                    e.printStackTrace()
                    break
                }
            }
        } catch (e: Exception) {
            // Reached when the asset cannot be opened or the parser cannot be set up; posterList
            // is then still null.
            e.printStackTrace()
        }

        // The stream is closed here, after parsing ends or fails; close errors are ignored.
        try {
            if (stream != null) stream!!.close()
        } catch (e: Exception) {
        }

        return posterList
    }
}
