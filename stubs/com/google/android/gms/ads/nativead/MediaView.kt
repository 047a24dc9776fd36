// Stand-in for the Google Mobile Ads native-ad media view: an empty FrameLayout that layouts can hold.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    fun setMediaContent(content: MediaContent?) {}
}
