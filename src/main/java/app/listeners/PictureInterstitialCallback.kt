package app.listeners

import com.evroza.collage.maker.view.PictureOrAlbumActivity
import q0.a_2
import q0.k_2

/**
 * Only c() has an effect: it clears the activity's loader.
 */
class PictureInterstitialCallback(val activity: PictureOrAlbumActivity) : k_2() {

    override fun a() {
    }

    override fun b(adEvent: a_2) {
    }

    override fun c() {
        activity.loader = null
    }
}
