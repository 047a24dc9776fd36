/*
 * A draggable sticker view draws a bitmap, scaled and rotated by a Matrix, inside a frame with a
 * delete icon at its top-left corner and a scale icon at its bottom-right corner. setup turns a
 * bitmap, center, angle and zoom into corner points, bounds, the drawing matrix and a layout call.
 * onTouchEvent feeds setup a new angle and zoom from drags on the scale icon, while plain drags
 * only move the center through setCPoint. The view places itself in its parent by calling layout
 * directly from layoutView, and widens its box by half an icon on each side so the icons at the
 * corners stay inside. Touch positions are kept in parent coordinates by adding layoutX and
 * layoutY, while corners and icon points are in the view's own coordinates.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import app.util.ListenerRegistry
import kotlin.math.asin
import kotlin.math.sqrt

/**
 * contentBitmap is drawn through matrix. deleteRes and scaleRes are drawable resource ids decoded
 * once in init, and the delete icon's size sets the margin and hit radius for both icons.
 */
class StickerView(groupId: Int, private val parentLayout: RelativeLayout, context: Context, contentBitmap: Bitmap, deleteRes: Int, scaleRes: Int) : View(context) {
    /**
     * Top-left of the view in parent coordinates, written by layoutView and added to event
     * positions to turn them into parent coordinates.
     */
    var layoutY: Int = 0
    var layoutX: Int = 0
    /**
     * Full laid-out size: the bounds plus one icon width or height.
     */
    var layoutHeight: Int = 0
    var layoutWidth: Int = 0
    /**
     * Current zoom, stored by setup; drags on the scale icon clamp it to 0.5 to 4.5.
     */
    var scale: Float = 0.toFloat()
    /**
     * Accumulated angle in degrees; each scale-icon move adds its signed step through setup.
     */
    private var rotation: Float = 0.toFloat()
    /**
     * Shift that moves the rotated corners, computed around the bitmap's own middle, so the
     * bounding box starts at zero; setup adds the icon margin on top.
     */
    var offsetX: Int = 0
    var offsetY: Int = 0
    /**
     * Same Point object as topLeft, so the delete icon follows that corner; scaleIconPoint
     * likewise shares bottomRight.
     */
    public var deleteIconPoint: Point? = null
    public var scaleIconPoint: Point? = null
    /**
     * Corners in view-local coordinates with the icon margin included; onDraw joins them into the
     * frame.
     */
    public var topLeft: Point? = null
    public var topRight: Point? = null
    public var bottomRight: Point? = null
    public var bottomLeft: Point? = null
    /**
     * Sticker center in parent coordinates. It is the caller's Point object, not a copy, and drags
     * change its x and y in place.
     */
    public var center: Point? = null
    /**
     * Axis-aligned size of the rotated, scaled bitmap without the icon margin; 150 by 90 rotated
     * 90 degrees gives 90 wide and 150 high.
     */
    var boundsHeight: Int = 0
    var boundsWidth: Int = 0
    /**
     * Half the delete icon's size, used as margin, hit radius and draw offset for both icons.
     */
    var halfIconWidth: Int = 0
    var halfIconHeight: Int = 0
    /**
     * Maps bitmap pixels to view-local pixels: scale, rotate about the scaled middle, then shift
     * by offset plus margin; rebuilt on each setup.
     */
    internal var matrix: Matrix = Matrix()

    /**
     * Last touch in parent coordinates; event positions are local to this view, which moves while
     * dragged.
     */
    val previousTouch = PointF()
    val currentTouch = PointF()

    /**
     * 0 idle, 1 drag, 4 scale and rotate; set on ACTION_DOWN and reset only on ACTION_POINTER_UP.
     */
    var touchMode: Int = 0
    /**
     * Set by any sticker's touch down; when false, frame and icons are not drawn and icon hits and
     * moves are ignored.
     */
    @JvmField
    var showControls: Boolean = true
    public var groupId: Int? = 0
    private val paint = Paint()
    var contentBitmap: Bitmap? = contentBitmap
    private var deleteBitmap: Bitmap? = null
    private var scaleBitmap: Bitmap? = null

    init {
        this.groupId = groupId

        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE

        deleteBitmap = BitmapFactory.decodeResource(resources, deleteRes)
        scaleBitmap = BitmapFactory.decodeResource(resources, scaleRes)

        // Must run before setup, which reads both halves for the margins and the matrix shift.
        this.halfIconWidth = deleteBitmap!!.width / 2
        this.halfIconHeight = deleteBitmap!!.height / 2

        // The parent's middle; if the parent is not laid out yet this is 0,0 and the y check in
        // setup replaces it.
        val initialCenter = Point(parentLayout.width / 2, parentLayout.height / 2)
        setup(contentBitmap, initialCenter, 0f, 1.5f)

    }

    /**
     * Rebuilds all geometry: rotates the four corners of the scaled bitmap around its middle,
     * takes their bounding box, shifts corners into view space past the icon margin, builds the
     * matrix and lays the view out centred on center. Called from init and on each scale-icon
     * move.
     */
    fun setup(bitmap: Bitmap?, centerPoint: Point?, angle: Float, zoom: Float) {
        contentBitmap = bitmap
        // center and centerPoint are the same object, so the y adjustment below also changes
        // center. Only the first setup, from init, adjusts y; later calls keep the live center.
        val firstSetup = center == null
        center = centerPoint
        if (firstSetup && centerPoint!!.y < 100) {
            centerPoint.set(centerPoint.x, 1112)
        }

        this.rotation = angle
        this.scale = zoom

        // Truncated to whole pixels; a 100 by 60 bitmap at zoom 1.5 gives 150 by 90, with point0
        // at 75,45.
        val scaledW = (contentBitmap!!.width * this.scale).toInt()
        val scaledH = (contentBitmap!!.height * this.scale).toInt()
        val left = 0
        val top = 0
        val right = scaledW
        val bottom = scaledH

        val point1 = Point(left, top)
        val point2 = Point(right, top)
        val point3 = Point(right, bottom)
        val point4 = Point(left, bottom)
        val point0 = Point((right + left) / 2, (bottom + top) / 2)

        // rotatePoint shifts its second argument in place, so point1 to point4 end up relative to
        // point0; only the returned points are kept.
        this.topLeft = rotatePoint(point0, point1, angle)
        this.topRight = rotatePoint(point0, point2, angle)
        this.bottomRight = rotatePoint(point0, point3, angle)
        this.bottomLeft = rotatePoint(point0, point4, angle)

        val tl = this.topLeft!!
        val tr = this.topRight!!
        val br = this.bottomRight!!
        val bl = this.bottomLeft!!

        val xMax = listOf(tl, tr, br, bl).maxOf { it.x }
        val xMin = listOf(tl, tr, br, bl).minOf { it.x }
        val newW = xMax - xMin

        val yMax = listOf(tl, tr, br, bl).maxOf { it.y }
        val yMin = listOf(tl, tr, br, bl).minOf { it.y }
        val newH = yMax - yMin

        // Intersection of the diagonals (top-left to bottom-right, bottom-left to top-right)
        val result = Point(0, 0)
        // At angle 0 with 150 by 90: numerator -13500, denominator -27000, ratio 0.5, giving
        // 75,45, the middle of the box.
        val numerator = ((bl.x - tl.x) * (tr.y - bl.y) - (bl.y - tl.y) * (tr.x - bl.x)).toDouble()
        val denominator = ((tr.y - bl.y) * (br.x - tl.x) - (tr.x - bl.x) * (br.y - tl.y)).toDouble()
        val newX = ((br.x - tl.x).toDouble() * numerator / denominator + tl.x).toInt()
        result.x = newX
        val newY = ((br.y - tl.y).toDouble() * numerator / denominator + tl.y).toInt()
        result.y = newY

        val lastMidX = newW / 2
        val lastMidY = newH / 2
        // For 150 by 90 at 90 degrees the corners span x 30 to 120 and y -30 to 120 and the
        // diagonals meet at 75,45, so offset is 45-75=-30 and 75-45=30, moving top-left from
        // 120,-30 to 90,0.
        this.offsetX = lastMidX - result.x
        this.offsetY = lastMidY - result.y
        tl.x = tl.x + this.offsetX + this.halfIconWidth
        tr.x = tr.x + this.offsetX + this.halfIconWidth
        br.x = br.x + this.offsetX + this.halfIconWidth
        bl.x = bl.x + this.offsetX + this.halfIconWidth
        tl.y = tl.y + this.offsetY + this.halfIconHeight
        tr.y = tr.y + this.offsetY + this.halfIconHeight
        br.y = br.y + this.offsetY + this.halfIconHeight
        bl.y = bl.y + this.offsetY + this.halfIconHeight

        this.boundsWidth = newW
        this.boundsHeight = newH
        this.deleteIconPoint = this.topLeft
        this.scaleIconPoint = this.bottomRight

        this.matrix = Matrix()
        this.matrix.setScale(zoom, zoom)
        // The matrix rotation and rotatePoint both add the angle in y-down screen coordinates, so
        // the image and the frame turn the same way.
        this.matrix.postRotate(angle % 360, contentBitmap!!.width * zoom / 2f, contentBitmap!!.height * zoom / 2f)
        this.matrix.postTranslate((this.offsetX + this.halfIconWidth).toFloat(), (this.offsetY + this.halfIconHeight).toFloat())


        // Left and top that centre the bounds on center; layoutView then adds the icon margin.
        layoutView(this.boundsWidth, this.boundsHeight, (center!!.x) - (newW / 2), (center!!.y) - (newH / 2))

    }

    /**
     * Example: bounds 150 by 90, half icon 20 by 20, left 125 and top 255 give layout(105, 235,
     * 295, 365) with layoutX 105 and layoutY 235.
     */
    fun layoutView(width: Int, height: Int, left: Int, top: Int) {
        val bh = height + (this.halfIconHeight * 2)
        val l0 = left - this.halfIconWidth
        val t0 = top - this.halfIconHeight
        this.layoutWidth = width + (this.halfIconWidth * 2)
        val r0 = this.layoutWidth + l0
        this.layoutHeight = bh
        this.layoutX = l0
        this.layoutY = t0
        layout(l0, t0, r0, t0 + bh)
    }

    /**
     * Euclidean distance computed in double, then narrowed to Float.
     */
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return Math.sqrt(((x1 - x2) * (x1 - x2)).toDouble() + ((y1 - y2) * (y1 - y2)).toDouble()).toFloat()
    }

    /**
     * Draw order is frame, bitmap, then icons, so the icons sit above the image.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.setARGB(200, 138, 43, 226)
        paint.strokeWidth = 1f
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true
        // White replaces the ARGB set above, so the frame is opaque white.
        paint.color = Color.WHITE
        // Anti-aliasing and bitmap filtering for every draw on this canvas.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        if (this.showControls) {
            val tl = this.topLeft!!
            val tr = this.topRight!!
            canvas.drawLine(tl.x.toFloat(), tl.y.toFloat(), tr.x.toFloat(), tr.y.toFloat(), paint)

            val tr2 = this.topRight!!
            val br = this.bottomRight!!
            canvas.drawLine(tr2.x.toFloat(), tr2.y.toFloat(), br.x.toFloat(), br.y.toFloat(), paint)

            val br2 = this.bottomRight!!
            val bl = this.bottomLeft!!
            canvas.drawLine(br2.x.toFloat(), br2.y.toFloat(), bl.x.toFloat(), bl.y.toFloat(), paint)

            val bl2 = this.bottomLeft!!
            val tl2 = this.topLeft!!
            canvas.drawLine(bl2.x.toFloat(), bl2.y.toFloat(), tl2.x.toFloat(), tl2.y.toFloat(), paint)
        }

        // The matrix already holds zoom, angle and the shift into view space, so no extra position
        // is passed.
        canvas.drawBitmap(contentBitmap!!, this.matrix, this.paint)

        if (this.showControls) {
            val deleteIcon = this.deleteBitmap!!
            val deletePos = this.deleteIconPoint!!
            // Icon points are icon centres; subtracting half the icon size gives the top-left to
            // draw from.
            canvas.drawBitmap(deleteIcon, (deletePos.x - this.halfIconWidth).toFloat(), (deletePos.y - this.halfIconHeight).toFloat(), this.paint)

            val scaleIcon = this.scaleBitmap!!
            val scalePos = this.scaleIconPoint!!
            canvas.drawBitmap(scaleIcon, (scalePos.x - this.halfIconWidth).toFloat(), (scalePos.y - this.halfIconHeight).toFloat(), this.paint)
        }


        // Each draw lays the view out again from center and bounds, so a center changed elsewhere
        // takes effect on the next draw.
        val left = (center!!.x) - (this.boundsWidth / 2)
        val top = (center!!.y) - (this.boundsHeight / 2)

        layoutView(this.boundsWidth, this.boundsHeight, left, top)

    }

    /**
     * Always returns true, so this view keeps receiving the rest of any gesture it gets a down
     * for.
     */
    public override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        // Masking strips the pointer index, so ACTION_POINTER_UP matches for every pointer.
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                this.previousTouch.set(event.x + layoutX, event.y + layoutY)

                val ex = event.x.toInt()
                val ey = event.y.toInt()
                // Hit test is a circle of radius halfIconWidth around each icon centre in
                // view-local coordinates; the strict less-than leaves out the rim. Delete is
                // checked first where the two circles overlap.
                val isOverScaleIcon = (ex - this.scaleIconPoint!!.x) * (ex - this.scaleIconPoint!!.x) + (ey - this.scaleIconPoint!!.y) * (ey - this.scaleIconPoint!!.y) < this.halfIconWidth * this.halfIconWidth
                val isOverDeleteIcon = (ex - this.deleteIconPoint!!.x) * (ex - this.deleteIconPoint!!.x) + (ey - this.deleteIconPoint!!.y) * (ey - this.deleteIconPoint!!.y) < this.halfIconWidth * this.halfIconWidth
                if(isOverDeleteIcon){
                    // With controls hidden, an icon hit neither deletes nor starts a drag, and
                    // touchMode keeps its earlier value.
                    if(showControls)
                        this.parentLayout.removeView(this)
                }else if(isOverScaleIcon){
                    if(showControls)
                        touchMode = 4
                }else {
                    touchMode = 1
                    this.bringToFront()

                }

                // Only the stickers of this group show their frame and icons
                for (sticker in ListenerRegistry.stickerViews) {
                    // groupId here is this view's property, so every sticker in the touched view's
                    // group, this one included, shows its controls.
                    if (sticker!!.groupId != groupId) {
                        sticker.showControls = false
                        sticker.invalidate()
                    }else{
                        sticker.showControls = true
                        sticker.invalidate()
                    }
                }

            }

            // ACTION_UP has no case, so after a one-finger gesture touchMode keeps its value until
            // the next down.
            MotionEvent.ACTION_POINTER_UP -> { touchMode = 0 }

            MotionEvent.ACTION_MOVE -> {
                var distTouch_Start : Double? = null
                var distTouch_TouchPrevious : Double? = null
                var distTouch_TouchCurrent : Double? = null
                var angle : Float? = null

                if(showControls) {
                    if (touchMode == 4) {
                        this.currentTouch.set(event.x + layoutX, event.y + layoutY)

                        // A 100 by 60 bitmap gives sqrt(3400), about 58.3, so a touch 116.6 from
                        // center means scale 2.
                        val halfDiagonalLength = sqrt((contentBitmap!!.width * contentBitmap!!.width + contentBitmap!!.height * contentBitmap!!.height) / 4.0f)
                        var scale =
                                sqrt((this.currentTouch.x - this.center!!.x) * (this.currentTouch.x - this.center!!.x) + (this.currentTouch.y - this.center!!.y) * (this.currentTouch.y - this.center!!.y)) / halfDiagonalLength

                        distTouch_Start = distance(this.previousTouch.x, this.previousTouch.y, this.center!!.x.toFloat(), this.center!!.y.toFloat()).toDouble()
                        distTouch_TouchPrevious = distance(this.currentTouch.x, this.currentTouch.y, this.previousTouch.x, this.previousTouch.y).toDouble()
                        distTouch_TouchCurrent = distance(this.currentTouch.x, this.currentTouch.y, this.center!!.x.toFloat(), this.center!!.y.toFloat()).toDouble()

                        // Law of cosines: angle at the center between the previous and the current touch
                        val cosAngle = ((distTouch_TouchCurrent * distTouch_TouchCurrent) + (distTouch_Start * distTouch_Start) - (distTouch_TouchPrevious * distTouch_TouchPrevious)) / (distTouch_Start * 2.0 * distTouch_TouchCurrent)
                        // Clamped to 1 from above because acos is undefined past 1. Previous 1,0
                        // and current 0,1 relative to center give distances 1, sqrt 2 and 1, so
                        // cos is 0 and the step is 90 degrees.
                        angle = (Math.acos(if (cosAngle > 1.0) 1.0 else cosAngle) / Math.PI * 180.0).toFloat()

                        val previousTouch_Cent_X = this.previousTouch.x - this.center!!.x
                        val currentTouch_Cent_X = this.currentTouch.x - this.center!!.x
                        val previousTouch_Cent_Y = this.previousTouch.y - this.center!!.y
                        val currentTouch_Cent_Y = this.currentTouch.y - this.center!!.y

                        // Chooses the sign from the slopes of the two touch vectors from center,
                        // with quadrant checks for vectors on either side of the vertical axis.
                        // For 1,0 then 0,1 the second branch yields false, so the step stays at
                        // +90, which the matrix draws clockwise on screen.
                        val isNegative = if (previousTouch_Cent_X == 0f) {
                            // previousTouch on the vertical axis through the center
                            (currentTouch_Cent_X > 0 && previousTouch_Cent_Y >= 0 && currentTouch_Cent_Y >=0) || (currentTouch_Cent_X < 0 && previousTouch_Cent_Y < 0 && currentTouch_Cent_Y < 0)

                        } else if (currentTouch_Cent_X == 0f) {
                            // currentTouch on the vertical axis through the center
                            (previousTouch_Cent_X < 0 && previousTouch_Cent_Y >= 0 && currentTouch_Cent_Y >=0) || (previousTouch_Cent_X > 0 && previousTouch_Cent_Y < 0 && currentTouch_Cent_Y < 0)

                        } else if ((previousTouch_Cent_Y / previousTouch_Cent_X) >= (currentTouch_Cent_Y / currentTouch_Cent_X)) {
                            !(currentTouch_Cent_X < 0 && previousTouch_Cent_X > 0 && previousTouch_Cent_Y >= 0 && currentTouch_Cent_Y >= 0) && !(currentTouch_Cent_X > 0 && previousTouch_Cent_X < 0 && previousTouch_Cent_Y < 0 && currentTouch_Cent_Y < 0)

                        } else {
                            (previousTouch_Cent_X < 0 && currentTouch_Cent_X > 0 && previousTouch_Cent_Y >= 0 && currentTouch_Cent_Y >=0) || (currentTouch_Cent_X < 0 && previousTouch_Cent_X > 0 && previousTouch_Cent_Y < 0 && currentTouch_Cent_Y < 0)
                        }

                        if (isNegative)
                            angle = -angle
                        // Moving previous forward makes each move event add only the step since
                        // the last one.
                        this.previousTouch.x = this.currentTouch.x
                        this.previousTouch.y = this.currentTouch.y
                        val scale2 = scale.toDouble()
                        if (scale2 <= 0.5) {
                            scale = 0.5f
                        } else if (scale2 >= 4.5) {
                            scale = 4.5f
                        }
                        // center is passed back as the same object, so setup keeps it and skips
                        // the first-setup y check.
                        setup(contentBitmap, center, rotation + angle, scale)
                    }

                    if (touchMode == 1) {
                        this.currentTouch.set(event.x + this.layoutX, event.y + this.layoutY)
                        // Adds the finger's movement in parent coordinates to center, in place.
                        center!!.x = (this.currentTouch.x - this.previousTouch.x + center!!.x).toInt()
                        center!!.y = (this.currentTouch.y - this.previousTouch.y + center!!.y).toInt()
                        this.previousTouch.x = this.currentTouch.x
                        this.previousTouch.y = this.currentTouch.y

                        // Only moves the view; corners and matrix stay as they are for a plain
                        // drag.
                        setCPoint(center)

                    }
                }
            }
        }

        return true

    }

    /**
     * Moves the view so its bounds are centred on point and keeps that object as the new center;
     * the geometry from the last setup is reused.
     */
    fun setCPoint(point: Point?){
        this.center = point
        val left = (point!!.x) - (this.boundsWidth / 2)
        val top = (this.center!!.y) - (this.boundsHeight / 2)
        layoutView(this.boundsWidth, this.boundsHeight, left, top)
    }

    companion object {
        // Rotates point2 around point by f degrees; point2 is shifted in place
        @JvmStatic
        fun rotatePoint(point: Point, point2: Point, f: Float): Point {
            point2.x -= point.x
            point2.y -= point.y
            val result = Point()
            // Finds the shifted point's polar angle by quadrant from asin, converts it to degrees,
            // adds f, converts back and rounds to whole pixels.
            val distance = sqrt((point2.x * point2.x + point2.y * point2.y).toDouble())
            return if (point2.x == 0 && point2.y == 0) {
                // The pivot object itself is returned, not a copy, so in-place edits of the result
                // also move the pivot.
                point
            } else {
                // For -75,-45 the third branch gives PI plus asin(45/87.46), about 211 degrees;
                // adding 90 gives about 301, which lands at 45,-75 before the pivot is added back.
                val cAngle = if (point2.x >= 0 && point2.y >= 0) {
                    asin(point2.y.toDouble() / distance)
                } else if (point2.x < 0 && point2.y >= 0) {
                    Math.PI / 2 + asin(Math.abs(point2.x).toDouble() / distance)
                } else if (point2.x < 0 && point2.y < 0) {
                    Math.PI + asin(Math.abs(point2.y).toDouble() / distance)
                } else if (point2.x >= 0 && point2.y < 0) {
                    Math.PI * 3 / 2 + asin(point2.x.toDouble() / distance)
                } else {
                    0.0
                }
                val rotatedDegAngle = (180.0 * cAngle) / Math.PI
                val rotatedCAngle = (rotatedDegAngle + f) * Math.PI / 180.0
                result.x = Math.round(Math.cos(rotatedCAngle).times(distance)).toInt()
                result.y = Math.round(Math.sin(rotatedCAngle).times(distance)).toInt()
                result.x += point.x
                result.y += point.y
                result
            }
        }
    }
}
