package com.evroza.collage.maker.weight

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View

/**
 * A view that shows one bitmap the editors can replace.
 */
abstract class BaseCustomView : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    abstract fun setBitmap(bitmap: Bitmap)
}
