package app.listeners

import com.evroza.collage.maker.view.StickerMakeActivity
import q0.a_2
import q0.k_2

/**
 * Only c() acts, by clearing adLoader; a() and b() do nothing.
 */
class StickerAdCloseListener(private val activity: StickerMakeActivity) : k_2() {
    override fun c() {
        // 清空插屏广告引用
        activity.adLoader = null
    }

    override fun b(adEvent: a_2?) {
    }

    override fun a() {
    }
}
