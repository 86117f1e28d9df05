/*
 * Makes this FrameLayout draggable by shifting its own FrameLayout margins as the finger moves,
 * then keeping it inside the parent on release. dispatchTouchEvent passes every event to
 * handleDrag, and handleDrag keeps the last raw screen position and the startMove flag between
 * events. Once startMove is set, onInterceptTouchEvent takes the rest of the gesture from the
 * children, so a drag does not also count as a child click.
 */
package com.tencent.portfolio.operation.springfestival

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.tencent.foundation.JarEnv

internal class FloatLayout : FrameLayout {
    private var lastRawX = 0
    private var lastRawY = 0
    var startMove = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Drag tracking runs before the children see the event, so it happens whether or not a child
     * consumes it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        handleDrag(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return startMove || super.onInterceptTouchEvent(ev)
    }

    /**
     * The view's layout params must be FrameLayout.LayoutParams, or the casts below throw.
     */
    fun handleDrag(view: View, event: MotionEvent?) {
        if (event == null) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startMove = false
                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX.toInt() - lastRawX
                val dy = event.rawY.toInt() - lastRawY
                // A drag starts only when both axes moved more than 3 px since the previous event.
                // For example, dx 5 and dy 2 does not start it. Once started, every later move
                // applies.
                if (startMove || (Math.abs(dx) > 3 && Math.abs(dy) > 3)) {
                    val layoutParams = view.layoutParams as LayoutParams
                    layoutParams.leftMargin += dx
                    layoutParams.topMargin += dy
                    view.layoutParams = layoutParams
                    startMove = true
                }
                // These are updated on every move, even below the threshold, so the threshold
                // compares consecutive events and not the distance from ACTION_DOWN.
                lastRawX = event.rawX.toInt()
                lastRawY = event.rawY.toInt()
            }

            MotionEvent.ACTION_UP -> if (startMove) {
                val padding = JarEnv.dip2pix(15f)
                var width = JarEnv.sScreenWidth.toInt()
                var height = JarEnv.sScreenHeight.toInt()
                val parent = parent
                if (parent != null) {
                    width = (parent as View).width
                    height = parent.height
                }
                val dx = event.rawX.toInt() - lastRawX
                val dy = event.rawY.toInt() - lastRawY
                val layoutParams = view.layoutParams as LayoutParams
                layoutParams.leftMargin += dx
                layoutParams.topMargin += dy
                // keep the dragged view inside the parent's bounds
                var bottomLimit = JarEnv.dip2pix(54f)
                // Clamps the top between bottomLimit and the parent height minus this view's
                // height, bottomLimit and padding. If dip2pix gives 150 for 54dp and 45 for 15dp,
                // a parent 1000 high and a view 200 high, then a topMargin of 700 becomes 605 and
                // one of 100 becomes 150.
                layoutParams.topMargin = Math.min(
                    height - this.height - bottomLimit - padding,
                    Math.max(bottomLimit, layoutParams.topMargin)
                )
                // The horizontal range is [padding, width - 54dp - padding]. Only one bound can
                // apply, so a margin inside the range is left as it is.
                if (layoutParams.leftMargin > width - JarEnv.dip2pix(54f) - padding) {
                    layoutParams.leftMargin = width - JarEnv.dip2pix(54f) - padding
                } else if (layoutParams.leftMargin < padding) {
                    layoutParams.leftMargin = padding
                }
                view.layoutParams = layoutParams
            }
        }
    }
}
