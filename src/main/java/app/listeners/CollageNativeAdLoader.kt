/*
 * Receives each loaded native ad for CollageListActivity and keeps only one live at a time: the ad
 * already held on the activity is destroyed, and the new one is stored there and shown in the
 * fl_adplaceholder frame. onNativeAdLoaded inflates the ad_unified layout and hands it to
 * populateUnifiedNativeAdView. That method registers every asset view, fills each one or hides it
 * when its asset is null, and finally binds the ad to the view. The filled view then replaces
 * whatever the frame held.
 */
package app.listeners

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import adinternal.LoadedNativeAd
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.CollageListActivity

class CollageNativeAdLoader(val activity: CollageListActivity) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // The previously held ad is destroyed before the new one replaces it.
        if (activity.nativeAd != null) {
            activity.nativeAd!!.destroy()
        }

        // The placeholder is looked up on every load, so the activity's current layout must
        // contain fl_adplaceholder when an ad arrives.
        val frameLayout = activity.findViewById<FrameLayout>(R.id.fl_adplaceholder)
        activity.nativeAd = ad
        // Inflated with no parent, so the layout's root attributes are not applied; the frame
        // supplies default layout parameters when the view is added below.
        val adView = activity.layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
        populateUnifiedNativeAdView(activity.nativeAd!!, adView)
        // Clearing first keeps at most one ad view in the placeholder across repeated loads.
        frameLayout.removeAllViews()
        frameLayout.addView(adView)
    }

    /**
     * Every asset view is assigned on adView before setNativeAd runs at the end, because that call
     * ties the ad to the views registered at that moment.
     */
    private fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        adView.mediaView = adView.findViewById(R.id.ad_media)
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        // A missing text or rating asset is made INVISIBLE, which keeps its space so the layout
        // does not shift; a missing icon uses GONE instead.
        if (nativeAd.body == null) {
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // The icon is read after casting to LoadedNativeAd; a null icon collapses its view.
        val icon = (nativeAd as LoadedNativeAd).icon
        if (icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)
    }
}
