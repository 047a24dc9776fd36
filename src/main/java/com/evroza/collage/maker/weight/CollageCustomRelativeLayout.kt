/*
 * Routes touches inside a collage so that each gesture reaches the image cell whose clip polygon
 * contains it, then moves or zooms that cell's image. In a CollageMakeActivity, a press that has
 * not moved and is held long enough sets the shared touchIntercepted flag. Later moves then go
 * through the normal RelativeLayout child dispatch. Otherwise every event is hit-tested against
 * each child's PointPath polygon in order. The first child that contains the point gets its touch
 * mode, matrix, last touch point, bounds and overflow flags updated, and is redrawn. Every child
 * must be an ImageUtil, and any event not handed to the normal dispatch is reported as handled.
 */
package com.evroza.collage.maker.weight

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import app.util.ListenerRegistry
import app.util.PointCoords
import app.util.PointPath
import com.evroza.collage.maker.view.CollageMakeActivity
import com.evroza.collage.maker.view.PosterMakeActivity
import textutil.onImageClick
import kotlin.math.abs

class CollageCustomRelativeLayout : RelativeLayout {
    companion object {
        /**
         * Kept in the companion, so one long press in any instance switches every instance to
         * normal dispatch for later moves. This method sets it only to true and never clears it.
         */
        var touchIntercepted = false
    }

    /**
     * Position and time of the last ACTION_DOWN in this layout's coordinates. touchDownTime is 0
     * before any down and after an up.
     */
    var touchDownX = 0f
    var touchDownY = 0f
    var touchX = 0f
    var touchY = 0f
    /**
     * Becomes true once a move leaves the 10 px box around the down point. It stays true until the
     * next down, so the gesture can no longer count as a long press.
     */
    var moved = false
    var touchDownTime : Long = 0
    internal var context : Context? = null
    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.context = context
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        // Long-press tracking runs only when the host is a CollageMakeActivity. In other contexts
        // every event goes straight to the hit test below. ev.action is compared unmasked here, so
        // pointer down and up events skip this block.
        if (context is CollageMakeActivity) {
            // Track the gesture to detect a long press
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    moved = false
                    touchDownX = ev.x
                    touchDownY = ev.y
                    touchDownTime =
                        System.currentTimeMillis() // Record touch down time
                }

                MotionEvent.ACTION_MOVE -> {


                    touchX = ev.x
                    touchY = ev.y


                    // Once a long press was detected, let the children handle moves
                    if (touchIntercepted) {
                        return super.dispatchTouchEvent(ev)
                    }

                    // Calculate touch distance
                    val dx = abs(touchX - touchDownX)
                    val dy = abs(touchY - touchDownY)
                    var tooLong = false


                    // A press that has not moved and lasts long enough is handed to the children
                    if (moved) {
                        tooLong = false
                    } else if (dx >= 10f) {
                        // Either axis reaching 10 px marks the gesture as moved. For example, dx
                        // 12 and dy 3 set it, and the move then falls through to drag handling.
                        moved = true
                    } else if (dy >= 10f) {
                        moved = true
                    } else if (System.currentTimeMillis() - touchDownTime > 500 && touchDownTime != 0L) {
                        // Example: no 10 px movement and 600 ms of wall-clock time since the
                        // recorded down give tooLong true.
                        tooLong = true
                    }else if (ev.eventTime - ev.downTime < 800) {
                        // Reached when no down time is recorded (touchDownTime is 0) or under 500
                        // ms have passed. The event's own clock then decides, with 800 ms as the
                        // limit.
                        tooLong = false
                    }  else {
                        tooLong = true
                    }

                    // When this is not a long press, the move falls through to the hit test and
                    // drives drag or zoom.
                    if (tooLong) {
                        touchIntercepted = true
                        return super.dispatchTouchEvent(ev)
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Cleared so the wall-clock check above cannot fire again until the next down.
                    touchDownTime = 0
                }
            }
        }

        // Pass the event to the first image whose clip polygon contains the touch point
        if (childCount > 0) {
            // Children are tested from index 0 upward, so where polygons overlap, the lowest-index
            // child wins.
            var i = 0
            val childCount = this.childCount

            while(true) {
                val iv = this.getChildAt(i)
                val viewIntercept = iv as ImageUtil
                // Check if the touched point is within the clipPath area
                val cp = viewIntercept.path

                val pp = cp as? PointPath
                pp?.let {
                    // The touch is shifted into the child's coordinates by its left and top, which
                    // is the frame the polygon is tested in.
                    val pt = PointCoords(pp.points!!.requireNoNulls())
                    val x = (ev.x.toInt() - viewIntercept.left).toDouble().toFloat()
                    val y = (ev.y.toInt() - viewIntercept.top).toDouble().toFloat()
                    var c = false
                    // j trails k by one and starts at the last point, so each pass tests the edge
                    // from point j to point k, and the first pass closes the polygon.
                    var j = pt.count - 1
                    val ys = pt.ys

                    val xs = pt.xs

                    // Ray casting: toggle for every polygon edge crossed left of the point
                    for (k in 0 until pt.count) {
                        // An edge counts when it straddles the horizontal line through y and
                        // crosses it left of x. Horizontal edges never straddle, so the division
                        // never has a zero denominator. Example: square
                        // (0,0),(100,0),(100,100),(0,100) and point (50,50). Edge (0,100)-(0,0)
                        // crosses at x 0, which is less than 50, and toggles c. Edge
                        // (100,0)-(100,100) crosses at 100, which is not left of the point. One
                        // crossing leaves c true, so the point is inside.
                        if ((ys[k] < y && ys[j] >= y || ys[j] < y && ys[k] >= y) &&
                            (xs[j] - xs[k]) * ((y - ys[k]) / (ys[j] - ys[k])) + xs[k] < x) {
                            c = !c
                        }
                        j = k
                    }

                    if (c) {
                        // Move or zoom the image inside its cell
                        when (ev.action and MotionEvent.ACTION_MASK) {
                            MotionEvent.ACTION_DOWN -> {
                                // downX is compared on ACTION_UP to tell a tap from a drag.
                                // lastTouch is the reference point for the drag delta on each
                                // move.
                                viewIntercept.downX = ev.x.toInt()
                                viewIntercept.updateBounds()
                                viewIntercept.touchMode = ImageUtil.DRAG
                                viewIntercept.lastTouch!!.set(ev.x, ev.y)
                                viewIntercept.savedMatrix = viewIntercept.matrix
                            }

                            MotionEvent.ACTION_UP -> {
                                viewIntercept.lastX = ev.x.toInt()
                                // A tap without horizontal movement deselects the active overlay
                                if (abs(viewIntercept.downX - viewIntercept.lastX) < 5) {
                                    onImageClick()
                                    // Only the first sticker view showing its controls is hidden.
                                    // The tap returns early, which skips the bounds update and
                                    // redraw below for this image.
                                    val views = ListenerRegistry.stickerViews
                                    if (views.size > 0) {
                                        for (k in 0 until views.size) {
                                            if (views[k]!!.showControls) {
                                                views[k]!!.showControls = false
                                                views[k]!!.invalidate()
                                                return true
                                            }
                                        }
                                    }
                                    return true
                                }
                            }

                            MotionEvent.ACTION_MOVE -> {
                                val imageContext = viewIntercept.context
                                if (imageContext is PosterMakeActivity || imageContext is CollageMakeActivity) {
                                    val mode = viewIntercept.touchMode
                                    // Scaling runs only in ZOOM mode, which a second finger going
                                    // down sets. Translation below runs in every mode.
                                    if (mode != ImageUtil.DRAG && mode == ImageUtil.ZOOM) {
                                        val newSpacing = viewIntercept.spacing(ev)
                                        // A spacing of 10 px or less skips scaling for this event.
                                        // With one pointer the spacing is 0, so scaling is always
                                        // skipped.
                                        if (newSpacing > 10f) {
                                            // Example: fingers 200 px apart at pointer-down and
                                            // 220 px apart now give scale 1.1, applied about
                                            // midPoint.
                                            val scale = newSpacing / viewIntercept.lastSpacing
                                            viewIntercept.matrix!!.set(viewIntercept.savedMatrix)
                                            // Zooming out stops once the image no longer covers its cell
                                            if (scale < 1f) {
                                                // These checks use the size from the last
                                                // updateBounds, before this scale is applied.
                                                // Returning here consumes the event without moving
                                                // or redrawing the image.
                                                if (viewIntercept.scaledWidth.toInt() < viewIntercept.viewWidth!!) {
                                                    return true
                                                }
                                                if (viewIntercept.scaledHeight.toInt() < viewIntercept.viewHeight!!) {
                                                    return true
                                                }
                                            } else {
                                                val height = viewIntercept.scaledHeight.toInt()
                                                if (height > height) {
                                                    return true
                                                }
                                            }
                                            viewIntercept.matrix!!.postScale(
                                                scale,
                                                scale,
                                                viewIntercept.midPoint!!.x,
                                                viewIntercept.midPoint!!.y
                                            )
                                            // Resetting lastSpacing makes each move scale relative
                                            // to the previous move rather than to the pointer-down
                                            // spacing. For example, 200 to 220 to 242 px gives 1.1
                                            // twice.
                                            viewIntercept.lastSpacing = newSpacing
                                        }
                                    }
                                    // The delta is measured from lastTouch, which is reset to this
                                    // event's point at the end, so each move contributes only its
                                    // own step.
                                    var dx = ev.x - viewIntercept.lastTouch!!.x
                                    var dy = ev.y - viewIntercept.lastTouch!!.y
                                    val left = viewIntercept.boundLeft
                                    val newLeft = left + dx
                                    val newRight = viewIntercept.boundRight + dx
                                    val newTop = viewIntercept.boundTop + dy
                                    val newBottom = viewIntercept.boundBottom + dy
                                    // Clamp the drag so the image stays aligned with the cell edges
                                    if (viewIntercept.overflowX) {
                                        if (newLeft > 0f) {
                                            dx = 0f - left
                                        }
                                        if (newRight < viewIntercept.viewWidth!!) {
                                            dx = viewIntercept.viewWidth!! - viewIntercept.boundRight
                                        }
                                    } else {
                                        if (newLeft < 0f) {
                                            dx = 0f - left
                                        }
                                        if (newRight > viewIntercept.viewWidth!!) {
                                            dx = viewIntercept.viewWidth!! - viewIntercept.boundRight
                                        }
                                    }
                                    // The same rule applies on the vertical axis, using boundTop,
                                    // boundBottom and viewHeight.
                                    if (viewIntercept.overflowY) {
                                        if (newTop > 0f) {
                                            dy = 0f - viewIntercept.boundTop
                                        }
                                        if (newBottom < viewIntercept.viewHeight!!) {
                                            dy = viewIntercept.viewHeight!! - viewIntercept.boundBottom
                                        }
                                    } else {
                                        if (newTop < 0f) {
                                            dy = 0f - viewIntercept.boundTop
                                        }
                                        if (newBottom > viewIntercept.viewHeight!!) {
                                            dy = viewIntercept.viewHeight!! - viewIntercept.boundBottom
                                        }
                                    }
                                    // A single step is capped at the cell size on each axis and
                                    // keeps the step's sign.
                                    if (abs(dx) > viewIntercept.viewWidth!!) {
                                        dx = Math.copySign(viewIntercept.viewWidth!!.toFloat(), dx)
                                    }
                                    if (abs(dy) > viewIntercept.viewHeight!!) {
                                        dy = Math.copySign(viewIntercept.viewHeight!!.toFloat(), dy)
                                    }
                                    viewIntercept.matrix!!.set(viewIntercept.savedMatrix)
                                    viewIntercept.matrix!!.postTranslate(dx, dy)
                                    viewIntercept.lastTouch!!.set(ev.x, ev.y)
                                }
                            }

                            // A second pointer switches to ZOOM mode and records the starting
                            // finger spacing and centre, which the move branch scales against.
                            MotionEvent.ACTION_POINTER_DOWN -> {
                                viewIntercept.touchMode = ImageUtil.ZOOM
                                viewIntercept.lastSpacing = viewIntercept.spacing(ev)
                                var midX = 0f
                                val midY: Float
                                // With a single pointer, the zoom centre falls back to (0,0).
                                // The centre is in the child's coordinates, like its matrix.
                                if (ev.pointerCount > 1) {
                                    midX = (ev.getX(0) + ev.getX(1)) / 2f - viewIntercept.left
                                    midY = (ev.getY(0) + ev.getY(1)) / 2f - viewIntercept.top
                                } else {
                                    midY = 0f
                                }
                                viewIntercept.midPoint = PointF(midX, midY)
                                viewIntercept.savedMatrix = viewIntercept.matrix
                            }

                            MotionEvent.ACTION_POINTER_UP -> {
                                // NONE stops scaling. Translation in the move branch does not
                                // check the mode.
                                viewIntercept.touchMode = ImageUtil.NONE
                            }
                        }
                        // This runs after every handled action that did not return early. It keeps
                        // the bounds and overflow flags that the next move reads in step with the
                        // matrix just changed.
                        viewIntercept.updateBounds()
                        viewIntercept.overflowX = viewIntercept.scaledWidth > viewIntercept.viewWidth!!
                        viewIntercept.overflowY = viewIntercept.scaledHeight > viewIntercept.viewHeight!!
                        viewIntercept.invalidate()
                        return true
                    }
                }

                // No child contained the point. The event is still reported as handled, and no
                // child receives it.
                if (i + 1 >= childCount) {
                    return true
                }

                ++i
            }
        }
        return true
    }
}
