/*
 * Draws one collage cell: a bitmap scaled to cover the cell, drawn through a Matrix and clipped to
 * the cell's Path over a gray fill. The touch-state fields and updateBounds are driven from
 * outside during a gesture. updateBounds turns the matrix's translation and scale into edge
 * positions and a scaled size, which the caller compares with viewWidth and viewHeight. The cell
 * size must be set before any bitmap is scaled, because scaleToCover reads it.
 */
package com.evroza.collage.maker.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import app.util.ExifBitmapLoader

class ImageUtil : BaseCustomView {
    companion object {
        /**
         * Values stored in touchMode: the layout sets DRAG when one finger goes down, ZOOM when a
         * second goes down, and NONE when a finger lifts.
         */
        const val NONE = 0
        const val DRAG = 1
        const val ZOOM = 2
    }

    var touchMode = NONE

    var lastSpacing = 0f
    var midPoint: PointF? = null
    var overflowX = false
    var overflowY = false
    var lastTouch: PointF? = PointF()
    var savedMatrix: Matrix? = Matrix()
    internal var context: Context? = null

    private var paint: Paint? = null
    private var bitmap: Bitmap? = null
    internal var matrix: Matrix? = null
    /**
     * Clip shape for drawing. onDraw requires it to be non-null.
     */
    var path: Path? = null
    var boundLeft =0f
    var boundRight =0f
    var boundTop=0f
    var boundBottom=0f
    var scaledWidth = 0f
    var scaledHeight = 0f
    var viewWidth: Int? = null
    var viewHeight:Int? = null
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }
    var downX = 0
    var lastX = 0

    /**
     * viewWidth and viewHeight must be set before this is called, because the bitmap is scaled to
     * cover them.
     */
    override fun setBitmap(bitmap: Bitmap)
    {
        this.bitmap = scaleToCover(
            bitmap,
            viewWidth!!,
            viewHeight!!
        )
        postInvalidate()
    }

    constructor(path: String?, context: Context, top: Path, viewWidth: Int,viewHeight: Int,outerWidth: Int,outerHeight: Int ) : super(context){
        this.context = context
        this.path = top
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
        bitmap = scaleToCover(
            ExifBitmapLoader.decodeScaledBitmap(path, 720, 1080),
            this.viewWidth!!,
            this.viewHeight!!
        )
        init()
    }

    // Scales the bitmap so that it covers pixels x pixels2, keeping its aspect ratio
    private fun scaleToCover(bitmap: Bitmap?, pixels: Int, pixels2: Int): Bitmap? {
        if (bitmap == null) {
            return null
        }
        val widthScale = pixels.toFloat() / bitmap.width
        val heightScale = pixels2.toFloat() / bitmap.height
        val finalW: Int
        val finalH: Int
        // The larger ratio is used so that both sides reach the target. Example: 720x1080 into
        // 300x300 gives ratios 0.417 and 0.278. Using 0.417 yields 300x450, which covers the cell
        // and overflows vertically.
        if (widthScale > heightScale) {
            finalW = (bitmap.width * widthScale).toInt()
            finalH = (bitmap.height * widthScale).toInt()
        } else if (widthScale <= heightScale) {
            finalW = (bitmap.width * heightScale).toInt()
            finalH = (bitmap.height * heightScale).toInt()
        } else {
            finalW = 0
            finalH = 0
        }
        return Bitmap.createScaledBitmap(bitmap, finalW, finalH, true)
    }

    fun updateBounds()
    {
        if (matrix!=null) {
            val values= FloatArray(9)
            matrix!!.getValues(values)

            // Only the translation and x-scale entries are read, so the edges hold for a matrix
            // with no rotation or skew. Example: translation -50 with scale 1 on a 400 px bitmap
            // gives left -50 and right 350. Without a bitmap, the previous scaled size is kept.
            boundLeft = values[Matrix.MTRANS_X]
            boundTop = values[Matrix.MTRANS_Y]

            if (bitmap!=null) {
                scaledWidth = values[Matrix.MSCALE_X] * bitmap!!.width
                scaledHeight = values[Matrix.MSCALE_X] * bitmap!!.height
            }

            boundRight = boundLeft + scaledWidth
            boundBottom = boundTop + scaledHeight


        }

    }

    fun spacing(event: MotionEvent?): Float {
        // Distance between pointers 0 and 1, or 0 with a single pointer. For example, (0,0) and
        // (30,40) give 50.
        val sizeY1 = if (event!!.pointerCount > 1) event!!.getY(1) - event!!.getY(0) else 0f
        val sizeX1 = if (event!!.pointerCount > 1) event!!.getX(1) - event!!.getX(0)  else 0f
        return Math.sqrt((sizeX1*sizeX1 + sizeY1*sizeY1).toDouble()).toFloat()
    }

    private fun init() {
        // Renders this view in software, where Canvas.clipPath with an arbitrary path works on
        // every API level.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint = Paint()
        paint!!.isAntiAlias = true
        paint!!.isFilterBitmap = true
        paint!!.isDither = true
        matrix = Matrix()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)


        canvas.save()
        // The clip is saved and restored so it does not carry into later drawing on this canvas.
        // The gray fill shows wherever the bitmap does not cover the cell.
        canvas.clipPath(path!!)
        canvas.drawColor(Color.GRAY)
        if (bitmap != null) {
            canvas.drawBitmap(bitmap!!, matrix!!, paint)
        }else{
            canvas.drawColor(Color.GRAY)
        }
        canvas.restore()
    }
}
