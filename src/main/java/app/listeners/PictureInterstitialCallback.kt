package app.listeners

import com.evroza.collage.maker.view.PictureOrAlbumActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Only the shown callback has an effect: it clears the activity's interstitialAd.
 */
class PictureInterstitialCallback(val activity: PictureOrAlbumActivity) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
    }

    override fun onAdFailedToShowFullScreenContent(adEvent: AdError) {
    }

    override fun onAdShowedFullScreenContent() {
        activity.interstitialAd = null
    }
}
