package app.listeners

import com.evroza.collage.maker.view.CollageMakeActivity
import q0.l_2
import r0.b_2
import r0.c_2

class CollageInterstitialLoadCallback(private val activity: CollageMakeActivity) : c_2() {
    override fun a(adError: l_2) {
        // 当广告加载失败时，将adLoader设置为null
        activity.adLoader = null
    }

    /**
     * adLoader holds the loaded object, and the dismiss callback sets it back to null.
     */
    override fun b(interstitialAd: b_2) {
        // 当广告加载成功时，将adLoader设置为广告对象，并设置一个用于处理广告关闭事件的回调
        activity.adLoader = interstitialAd
        interstitialAd.a(CollageInterstitialDismissCallback(activity))
    }
}
