/*
 * Fills a native ad layout when a native ad loads and places it in the activity's native_ad frame.
 * The activity's nativeAd field holds the current ad. Each new ad destroys the previous one, takes
 * its place, and is then read back from that field. Every asset view is registered on the
 * NativeAdView first. Each optional asset then sets its view's visibility, and setNativeAd binds
 * the ad once the views are filled. Then the frame's old content is replaced.
 */
package app.listeners

import adinternal.LoadedNativeAd
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.PIPListDataActivity

class NativeAdLoadedListener(private val activity: PIPListDataActivity) : NativeAd.OnNativeAdLoadedListener {
    /**
     * If a native ad is already held, it is destroyed before the new ad replaces it.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        if (activity.nativeAd != null) {
            activity.nativeAd!!.destroy()
        }
        activity.nativeAd = ad
        // The layout is inflated with no parent, so it stays detached until it is added to the
        // frame at the end.
        val adView = activity.layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
        val nativeAd = activity.nativeAd!!
        // Registering each asset view lets the SDK track impressions and clicks on the right child
        // views.
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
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
        // A missing text asset hides its view with INVISIBLE, which keeps its space in the layout.
        // The icon below uses GONE, which removes its space.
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
        // Reading the icon needs the concrete LoadedNativeAd type. Any other implementation throws
        // ClassCastException here.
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
        // starRating is a Double and may be null. For example, 4.5 becomes 4.5f for the RatingBar.
        val rating = nativeAd.starRating
        if (rating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = rating.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }
        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }
        // setNativeAd is called only after every view is filled, so the registered views already
        // show the ad's content.
        adView.setNativeAd(nativeAd)
        // Clearing the frame first keeps only one ad view in it, even when ads load repeatedly.
        activity.findViewById<FrameLayout>(R.id.native_ad).removeAllViews()
        activity.findViewById<FrameLayout>(R.id.native_ad).addView(adView)
    }
}
