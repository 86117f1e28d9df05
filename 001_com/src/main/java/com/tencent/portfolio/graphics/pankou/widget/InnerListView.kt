/*
 * Lets a ListView nested inside a scrolling parent keep vertical drags while it can still scroll,
 * and gives the drag back to the parent once it reaches its top or bottom edge. On every
 * intercepted event it tells the parent whether to allow interception.
 */
package com.tencent.portfolio.graphics.pankou.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ListView

class InnerListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ListView(context, attrs) {
    /**
     * Holds the y of the last ACTION_DOWN; each move is compared with that point, not with the
     * previous move.
     */
    var nowY = 0
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val y = ev.y.toInt()
        var canScroll = true
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                nowY = y
                canScroll = false
            }
            MotionEvent.ACTION_UP -> canScroll = true
            // At the first item with the finger moving down, or at the last item with the finger
            // moving up, the parent may take over. For example, nowY 100 and y 140 at position 0
            // lets the parent scroll.
            MotionEvent.ACTION_MOVE -> canScroll = if (firstVisiblePosition == 0 && y > nowY) { //内部list向上滚动的时候
                true //内部list向上滚动的时候
            } else if (lastVisiblePosition == count - 1 && y < nowY) { //内部list向下滚动的时候
                true //内部list向下滚动的时候
            } else {
                false
            }
            MotionEvent.ACTION_CANCEL -> canScroll = true
            else -> canScroll = false
        }
        setParentScrollable(canScroll)
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 设置父View是否可以拦截touch事件进行滚动
     */
    private fun setParentScrollable(canScroll: Boolean) {
        val parent = parent
        parent?.requestDisallowInterceptTouchEvent(!canScroll)
    }

}
