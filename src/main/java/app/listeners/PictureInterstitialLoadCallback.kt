package app.listeners

import com.evroza.collage.maker.view.PictureOrAlbumActivity
import q0.l_2
import r0.b_2
import r0.c_2

class PictureInterstitialLoadCallback(val activity: PictureOrAlbumActivity) : c_2() {
    override fun b(interstitialAd: b_2) {
        // Stores the loaded ad and attaches the callback that later clears it; on failure loader
        // stays null.
        val ad = interstitialAd
        activity.loader = ad
        ad.a(PictureInterstitialCallback(activity))
    }

    override fun a(adError: l_2) {
        activity.loader = null
    }
}
