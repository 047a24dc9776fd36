package app.listeners

import com.evroza.collage.maker.view.StickerMakeActivity
import q0.l_2
import r0.b_2
import r0.c_2

/**
 * adLoader holds the last loaded object, or null after a failure. The attached close listener also
 * nulls it.
 */
class StickerInterstitialListener(private val activity: StickerMakeActivity) : c_2() {
    override fun a(adError: l_2) {
        // 加载失败时清空插屏广告引用
        activity.adLoader = null
    }

    override fun b(interstitialAd: b_2) {
        // 保存插屏广告，并设置广告关闭监听器
        activity.adLoader = interstitialAd
        interstitialAd.a(StickerAdCloseListener(activity))
    }
}
