/*
 * Records the result of an interstitial load on CollageMakeActivity. A failure leaves
 * interstitialAd null. A success stores the ad and attaches a CollageInterstitialDismissCallback
 * bound to the same activity.
 */
package app.listeners

import com.evroza.collage.maker.view.CollageMakeActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class CollageInterstitialLoadCallback(private val activity: CollageMakeActivity) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // 当广告加载失败时，将interstitialAd设置为null
        activity.interstitialAd = null
    }

    /**
     * interstitialAd holds the loaded object, and the dismiss callback sets it back to null.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // 当广告加载成功时，将interstitialAd设置为广告对象，并设置一个用于处理广告关闭事件的回调
        activity.interstitialAd = interstitialAd
        // The callback is attached before any show, so the showing event itself clears
        // activity.interstitialAd.
        interstitialAd.setFullScreenContentCallback(CollageInterstitialDismissCallback(activity))
    }
}
