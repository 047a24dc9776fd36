/*
 * Renders each loaded native ad into PosterDataActivity's native_ad frame. It replaces the
 * activity's previous ad, inflates the ad layout, registers each asset view with the NativeAdView,
 * fills or hides those views depending on which assets the ad carries, and finally swaps the
 * frame's content for the new view.
 */
package app.listeners

import adinternal.LoadedNativeAd
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.PosterDataActivity

class NativeAdBinder(private val activity: PosterDataActivity) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(ad: NativeAd) {
        // The old ad is destroyed before the field is overwritten, since nothing else here keeps a
        // reference to it.
        if (activity.nativeAd != null) {
            activity.nativeAd!!.destroy()
        }
        activity.nativeAd = ad
        val inflater = activity.layoutInflater
        // Inflated with no parent; it is attached to the frame only at the end.
        val adView = inflater.inflate(R.layout.ad_unified, null) as NativeAdView
        val unifiedNativeAd: NativeAd = activity.nativeAd!!
        // Each asset view is registered on the NativeAdView here, before setNativeAd is called at
        // the end.
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        (adView.headlineView as TextView).text = unifiedNativeAd.headline
        adView.mediaView.setMediaContent(unifiedNativeAd.mediaContent)
        // Missing text assets use INVISIBLE, which keeps their space in the layout; only the
        // missing icon uses GONE and collapses.
        if (unifiedNativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = unifiedNativeAd.body
        }
        if (unifiedNativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = unifiedNativeAd.callToAction
        }
        // The icon drawable is only reachable through the SDK's concrete ad class
        val nativeAd: LoadedNativeAd = unifiedNativeAd as LoadedNativeAd
        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView)
                .setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView.visibility = View.VISIBLE
        }
        if (unifiedNativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = unifiedNativeAd.price
        }
        if (unifiedNativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = unifiedNativeAd.store
        }
        // starRating is a Double and is converted to Float for the RatingBar, e.g. 4.5 becomes
        // 4.5f.
        if (unifiedNativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar)
                .rating = unifiedNativeAd.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }
        if (unifiedNativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = unifiedNativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }
        // Binds the ad to the view only after all asset views are registered and filled.
        adView.setNativeAd(unifiedNativeAd)
        val adFrame = activity.findViewById<FrameLayout>(R.id.native_ad)
        // Clearing first keeps at most one ad view in the frame when ads load repeatedly.
        adFrame.removeAllViews()
        adFrame.addView(adView)
    }
}
