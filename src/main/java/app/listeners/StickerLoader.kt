/*
 * Rebuilds the sticker pickers of a StickerMakeActivity in three steps. First it turns off
 * showControls on the first placed sticker that has it. Then it obtains the catalogue, parsing the
 * stickerdata.xml asset only while PosterXmlParser.assetList is null and caching the result there.
 * Last it creates one ImageView per entry. Each run overwrites assetDataList and assetResList on
 * the activity.
 */
package app.listeners

import android.util.Xml
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.BitmapUtils
import app.util.ListenerRegistry
import app.util.PosterXmlParser
import org.xmlpull.v1.XmlPullParser
import com.evroza.collage.maker.R
import com.evroza.collage.maker.entity.AssetsDataBean
import com.evroza.collage.maker.entity.AssetsResBean
import com.evroza.collage.maker.view.StickerMakeActivity
import java.io.InputStream
import textutil.resetSession

/**
 * Rebuilds both sticker strips: bottomLayout gets one thumbnail per category, topLayout gets the
 * elements of the category whose id equals categoryId.
 */
class StickerLoader(private val activity: StickerMakeActivity) : Runnable {
    override fun run() {
        activity.apply {
            resetSession()
            
            // 取消第一个显示控件的边框
            val listeners = ListenerRegistry.stickerViews
            // Only the first view with showControls set is switched off and redrawn, since the
            // loop breaks there. A null entry reached before that point makes the !! throw.
            if (listeners.isNotEmpty()) {
                val size = listeners.size - 1
                // size holds the last index, so 0 until size + 1 visits every entry: three views
                // give size 2 and indices 0, 1, 2.
                for (index in 0 until size + 1) {
                    val item = listeners[index]!!
                    if (item.showControls) {
                        item.showControls = false
                        item.invalidate()
                        break
                    }
                }
            }

            // 计算边距
            val margin1 = (10.0f * resources.displayMetrics.density + 0.5f).toInt()
            // Both margins convert dp to pixels by adding 0.5 before truncation. At density 2.0,
            // 10 dp gives 20.5 → 20 and 17 dp gives 34.5 → 34.
            val left = (17.0f * resources.displayMetrics.density + 0.5f).toInt()

            // 加载素材数据
            val dataList = PosterXmlParser.assetList ?: run {
                // Reached only when no catalogue is cached. parsedList stays null if opening the
                // asset or creating the parser throws.
                var parsedList: ArrayList<AssetsDataBean>? = null
                var assetStream: InputStream? = null
                try {
                    val xmlPullParser = Xml.newPullParser()
                    assetStream = assets.open("stickerdata.xml")
                    xmlPullParser.setInput(assetStream, "UTF-8")
                    var tempList: ArrayList<AssetsDataBean>? = null
                    var currentBean: AssetsDataBean? = null
                    var currentBean2: AssetsResBean? = null
                    var eventType = xmlPullParser.eventType
                    // Expected layout: a type tag opens a category filled by id, name and
                    // type_thumb, and each element inside it opens a resource filled by thumb and
                    // res. Other tags are ignored.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        try {
                            val name = xmlPullParser.name
                            when (eventType) {
                                // The list exists only after START_DOCUMENT; the add at a closing
                                // type tag depends on it.
                                XmlPullParser.START_DOCUMENT -> tempList = arrayListOf()
                                XmlPullParser.START_TAG -> {
                                    // nextText leaves the parser on that tag's end, which the
                                    // next() below steps past. res is prefixed with the current
                                    // category name, so name must come before any res: name
                                    // animals and res cat.png give animals/cat.png.
                                    when {
                                        "type" == name -> currentBean = AssetsDataBean()
                                        "id" == name -> currentBean!!.setId(xmlPullParser.nextText())
                                        "element" == name -> currentBean2 = AssetsResBean()
                                        "name" == name -> currentBean!!.setName(xmlPullParser.nextText())
                                        "type_thumb" == name -> currentBean!!.setThumb(xmlPullParser.nextText())
                                        "thumb" == name -> currentBean2!!.setThumb(xmlPullParser.nextText())
                                        "res" == name -> currentBean2!!.setRes(currentBean!!.getName() + "/" + xmlPullParser.nextText())
                                    }
                                }
                                // Closing tags attach finished objects. An element goes into its
                                // category and a type goes into the list, and each holder is reset
                                // to null for the next one.
                                XmlPullParser.END_TAG -> {
                                    if ("element" == name) {
                                        currentBean!!.addElement(currentBean2!!)
                                        currentBean2 = null
                                    } else if ("type" == name) {
                                        tempList!!.add(currentBean!!)
                                        currentBean = null
                                    }
                                }
                            }
                            eventType = xmlPullParser.next()
                        } catch (exception: Exception) {
                            // An error while reading ends the loop but keeps every category
                            // completed so far, since tempList is still assigned below.
                            exception.printStackTrace()
                            break
                        }
                    }
                    parsedList = tempList
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                // A null result is cached too, so the next run parses the asset again.
                PosterXmlParser.assetList = parsedList
                if (assetStream != null) {
                    try {
                        assetStream.close()
                    } catch (e: Exception) {
                    }
                }
                parsedList
            }
            assetDataList = dataList

            // 创建底部布局的LayoutParams
            val dp94 = resources.getDimension(R.dimen.dp94).toInt()
            val dp86 = resources.getDimension(R.dimen.dp86).toInt()
            // One LayoutParams instance is shared by all category thumbnails.
            val layoutParams = LinearLayout.LayoutParams(dp94, dp86).apply {
                setMargins(left, margin1, left, margin1)
            }

            // 第一个子布局索引
            var firstSublayoutIndex = 0
            // dataList!! throws when no catalogue could be parsed.
            dataList!!.forEachIndexed { index, assetsDataBean ->
                val imageView = ImageView(this@apply).apply {
                    // The id is the position in dataList and tag repeats it, so each category
                    // thumbnail carries its catalogue index.
                    id = index
                    setLayoutParams(layoutParams)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    val thumbPath = assetsDataBean.thumb!!
                    val bitmap = BitmapUtils.loadAssetBitmap(activity, thumbPath)
                    setImageBitmap(bitmap)
                    setOnClickListener(categoryClickListener)
                    tag = this.getId()
                }

                // 如果当前categoryId等于assetsDataBean的id，则添加到最前面
                if (categoryId == assetsDataBean.getId()) {
                    // If no id matches categoryId, index 0 fills the top strip. If several match,
                    // the last one is both frontmost and chosen.
                    bottomLayout!!.addView(imageView, 0)
                    firstSublayoutIndex = index
                } else {
                    // Non-matching categories append in catalogue order: with categories A, B and
                    // C where only C matches, the strip reads C, A, B.
                    bottomLayout!!.addView(imageView)
                }
            }

            // 获取第一个子布局的资源列表
            assetResList = assetDataList!!.get(firstSublayoutIndex).elements

            // 创建顶部布局的LayoutParams
            val dp120 = resources.getDimension(R.dimen.dp120).toInt()
            val dp145 = resources.getDimension(R.dimen.dp145).toInt()
            // The element thumbnails share one LayoutParams with a 25 dp side margin, which is 50
            // px at density 2.0.
            val topLayoutParams = LinearLayout.LayoutParams(dp120, dp145).apply {
                val dp25 = (25.0f * resources.displayMetrics.density + 0.5f).toInt()
                setMargins(dp25, margin1, dp25, margin1)
            }

            // 添加顶部布局的ImageView
            assetResList!!.forEachIndexed { index, assetsResBean ->
                val imageView = ImageView(this@apply).apply {
                    id = index
                    setLayoutParams(topLayoutParams)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    // The chosen category's name is passed to getThumb for every element. Unlike
                    // the bottom strip, these views use stickerClickListener.
                    val assetfile = assetDataList!!.get(firstSublayoutIndex).getName()!!
                    val bitmap = BitmapUtils.loadAssetBitmap(activity, assetsResBean.getThumb(assetfile))
                    setImageBitmap(bitmap)
                    setOnClickListener(stickerClickListener)
                    tag = this.getId()
                }
                topLayout!!.addView(imageView)
            }
        }
    }
}
