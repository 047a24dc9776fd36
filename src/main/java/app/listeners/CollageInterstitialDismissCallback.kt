package app.listeners

import com.evroza.collage.maker.view.CollageMakeActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Only the shown callback acts, by clearing interstitialAd; the other two do nothing.
 */
class CollageInterstitialDismissCallback(private val activity: CollageMakeActivity) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        // 清空插屏广告引用
        activity.interstitialAd = null
    }

    override fun onAdDismissedFullScreenContent() {

    }

    override fun onAdFailedToShowFullScreenContent(adEvent: AdError?) {
    }
}
