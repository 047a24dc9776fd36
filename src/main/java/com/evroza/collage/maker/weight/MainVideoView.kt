package com.evroza.collage.maker.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The splash video, stretched to fill its whole area.
 */
class MainVideoView(context: Context, attrs: AttributeSet?) : VideoView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))
    }
}
