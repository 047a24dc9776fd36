package app.listeners

import com.evroza.collage.maker.view.PictureOrAlbumActivity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class PictureInterstitialLoadCallback(val activity: PictureOrAlbumActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Stores the loaded ad and attaches the callback that later clears it; on failure
        // interstitialAd stays null.
        activity.interstitialAd = interstitialAd
        interstitialAd.setFullScreenContentCallback(PictureInterstitialCallback(activity))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAd = null
    }
}
