package app.listeners

import com.evroza.collage.maker.view.StickerMakeActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * interstitialAd holds the last loaded object, or null after a failure. The attached close listener
 * also nulls it.
 */
class StickerInterstitialListener(private val activity: StickerMakeActivity) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // 加载失败时清空插屏广告引用
        activity.interstitialAd = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // 保存插屏广告，并设置广告关闭监听器
        activity.interstitialAd = interstitialAd
        interstitialAd.setFullScreenContentCallback(StickerAdCloseListener(activity))
    }
}
