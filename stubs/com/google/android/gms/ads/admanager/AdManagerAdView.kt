// Stand-in for the Google Mobile Ads banner view: an empty FrameLayout; every load answers "no fill".
package com.google.android.gms.ads.admanager

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import adinternal.AdRequestConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

class AdManagerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var listener: AdListener? = null

    /** The view's loader: `adView.b.d(request)` starts a load. */
    @JvmField
    val b = Loader()

    fun setAdSizes(vararg sizes: AdSize) {}

    fun setAdListener(listener: AdListener?) {
        this.listener = listener
    }

    inner class Loader {
        /** No ad is served: the listener hears a no-fill failure at once. */
        fun d(request: AdRequestConfig) {
            listener?.onAdFailedToLoad(LoadAdError.noFill())
        }
    }
}
