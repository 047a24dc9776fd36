/*
 * Shows a bitmap cut by a mask and lets the user pinch to zoom it and drag to move it.
 * setSourceBitmap stores the image, and createBuffer sizes an offscreen buffer to the view and
 * picks a starting zoom and center. loadOverlay decodes the mask and stretches it to the view, and
 * onDraw finishes this setup if the view was not yet laid out. The gesture listeners only change
 * scale and center, then request a redraw.
 */
package com.evroza.collage.maker.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.evroza.collage.maker.R
import kotlin.math.max

class PIPScaleView : View {

    private var sourceBitmap: Bitmap? = null
    private lateinit var overlayBitmap: Bitmap
    /**
     * With DST_IN, drawing the mask keeps buffer pixels only where the mask is opaque, scaling
     * their alpha by the mask's alpha.
     */
    private lateinit var maskPaint: Paint

    /**
     * Masking happens on this offscreen bitmap so DST_IN clears only the photo, not whatever the
     * view's own canvas already holds.
     */
    private lateinit var bufferBitmap: Bitmap
    private lateinit var bufferCanvas: Canvas

    private var scale = 1.0f
    private var centerX = 0f
    private var centerY = 0f

    private var viewWidth = 0
    private var viewHeight = 0

    private var bufferReady = false

    private lateinit var scaleDetector: ScaleGestureDetector
    private lateinit var gestureDetector: GestureDetector
    internal var matrix: Matrix? = null

    private var sourceWidth: Int = 0
    private var sourceHeight: Int = 0

    private var widthRatio: Float = 0f
    private var heightRatio: Float = 0f

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupTools(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupTools(context)
    }

    /**
     * true decodes a drawable, mapping 0 to the default mask and using any other value as a
     * resource id; false stretches the already decoded mask to the view size, so it needs a prior
     * decode and a measured view.
     */
    fun loadOverlay(isLoadRes: Boolean, maskId: Int) {
        if (isLoadRes) {
            val targetId = when (maskId) {
                0 -> R.drawable.ic_bg_mask_1
                else -> maskId
            }
            overlayBitmap = BitmapFactory.decodeResource(resources, targetId)
        } else {
            overlayBitmap =
                Bitmap.createScaledBitmap(overlayBitmap, viewWidth, viewHeight, false)
        }

    }


    fun setupTools(context: Context) {
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        // Lower the detector's minimum span so small pinches are still recognized
        try {
            val field = scaleDetector::class.java.getDeclaredField("mMinSpan")
            field.isAccessible = true
            field.set(scaleDetector, 1)
        } catch (_: Exception) {
        }
        gestureDetector = GestureDetector(context, ScrollListener())
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        matrix = Matrix()
    }

    fun createBuffer() {
        viewWidth = width
        viewHeight = height

        if (viewWidth <= 0 || viewHeight <= 0) return

        bufferReady = true
        bufferBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        bufferCanvas = Canvas(bufferBitmap)
        // Ratios compare view to image, and half the larger one is the starting zoom; e.g. a
        // 1000x800 view and a 500x500 image give ratios 2 and 1.6, so scale starts at 1.0.
        widthRatio = viewWidth * 1.0f / sourceWidth
        heightRatio = viewHeight * 1.0f / sourceHeight
        scale = max(widthRatio, heightRatio) / 2
        centerX = (viewWidth / 2).toFloat()
        centerY = (viewHeight / 2).toFloat()
    }

    fun setSourceBitmap(bitmap: Bitmap, maskId: Int) {
        sourceBitmap = bitmap
        sourceWidth = sourceBitmap!!.width
        sourceHeight = sourceBitmap!!.height
        createBuffer()
        loadOverlay(true, maskId)
        // The mask is stretched to the view only once the buffer exists; otherwise onDraw does it
        // after layout.
        if (bufferReady) loadOverlay(false, 0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val source = sourceBitmap ?: return

        if (!bufferReady) {
            createBuffer()
            loadOverlay(false, 0)
        }

        canvas.save()
        bufferCanvas.save()
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        matrix!!.setScale(scale, scale)
        // The image is scaled about the origin, then its top-left is placed at the center minus a
        // third of the view size; e.g. a 900x600 view centered at 450,300 puts it at 150,100.
        matrix!!.postTranslate(centerX - (viewWidth / 3), centerY - (viewHeight / 3))


        bufferCanvas.drawBitmap(source, matrix!!, null)

        // Cut the buffer with the mask
        bufferCanvas.drawBitmap(overlayBitmap, 0f, 0f, maskPaint)

        // Draw the cut buffer onto the view's canvas
        canvas.drawBitmap(bufferBitmap, 0f, 0f, Paint())

        canvas.restore()
        bufferCanvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Returning true claims the whole gesture, so later move and up events keep reaching both
        // detectors.
        return true
    }

    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale *= detector.scaleFactor
            invalidate()
            return true
        }
    }

    inner class ScrollListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // distanceX and distanceY are the previous position minus the current one, so
            // subtracting them moves the image with the finger.
            centerX -= distanceX
            centerY -= distanceY
            invalidate()
            return true
        }
    }
}
