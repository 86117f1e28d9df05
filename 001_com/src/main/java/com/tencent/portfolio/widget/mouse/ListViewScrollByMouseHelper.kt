/*
 * Turns mouse-wheel events on an AbsListView into the callbacks of ListViewScrollListenerForMouse,
 * so callers can react to wheel scrolling as they would to touch scrolling. The init block at the
 * end installs a generic-motion listener on the list. Each vertical ACTION_SCROLL reports
 * TOUCH_SCROLL and the current visible range, then re-arms a main-thread timer. Because that timer
 * is cancelled and reposted on every wheel step, IDLE is reported only after 300 ms pass with no
 * further step. Call onDestory when the list goes away so that a pending IDLE report does not fire
 * later.
 */
package com.tencent.portfolio.widget.mouse

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.AbsListView

class ListViewScrollByMouseHelper(var listview: AbsListView) {
    /**
     * Receiver of the synthesized scroll events. While it is null, wheel events are still handled
     * but nothing is reported.
     */
    var onScrollListener: ListViewScrollListenerForMouse? = null

    // 鼠标滚动的已滑动距离
    private var totalMouseScrollY = 0f
    private var mouseScrollEventStartX = -1f
    private var mouseScrollStartTimestamp: Long = -1

    /**
     * Bound to the main looper, so the idle runnable runs on the UI thread, where generic motion
     * events are also dispatched.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    // 该callback会在mouse触发滑动一段时间后，触发，此时可以认为用户放下了鼠标，滑动停止
    private val mMouseScrollIdleRunnable = Runnable {
        if (onScrollListener != null) onScrollListener!!.onScrollStateChanged(listview, ListViewScrollListenerForMouse.SCROLL_STATE_IDLE)
    }

    /**
     * Cancels only a pending IDLE report. The generic-motion listener stays installed on the list.
     */
    fun onDestory() {
        removeRunnable(mMouseScrollIdleRunnable)
    }

    private fun init() {
        // A View holds a single generic-motion listener, so this replaces any listener that was
        // set on the list before.
        listview.setOnGenericMotionListener(object : View.OnGenericMotionListener {
            override fun onGenericMotion(v: View, event: MotionEvent): Boolean {
                // Check if the event is from a pointing device
                if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
                    when (event.action) {
                        MotionEvent.ACTION_HOVER_MOVE -> Log.e("cccc 1", "Mouse hovered at " + event.x + ", " + event.y)
                        MotionEvent.ACTION_SCROLL -> {
                            // Get the scroll amount
                            val scrollY = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
                            Log.e("cccc", "scrollY:$scrollY")
                            // 没有纵向滚动量时不处理
                            if (scrollY == 0f) return false
                            // Records when the first wheel step arrived. The negative check keeps
                            // later steps from overwriting it.
                            if (mouseScrollStartTimestamp < 0) mouseScrollStartTimestamp = System.currentTimeMillis()
                            // 伪造一个滚动停止事件
                            delayToSetMouseScrollIdle()
                            // 当前行为认为listview是正在滚动中。
                            if (onScrollListener != null) onScrollListener!!.onScrollStateChanged(listview, ListViewScrollListenerForMouse.SCROLL_STATE_TOUCH_SCROLL)
                            // visibleItemCount comes from the visible range: first 3 and last 10
                            // give 10 - 3 + 1 = 8. totalItemCount is the list's full item count.
                            if (onScrollListener != null) onScrollListener!!.onScroll(listview, listview.firstVisiblePosition, listview.lastVisiblePosition - listview.firstVisiblePosition + 1, listview.count)
                        }

                        MotionEvent.ACTION_HOVER_ENTER -> {
                            Log.e("cccc 1", "Mouse entered at " + event.x + ", " + event.y)
                            // On hover enter, the start x and the accumulated distance are reset.
                            mouseScrollEventStartX = event.x
                            totalMouseScrollY = 0f
                        }

                        MotionEvent.ACTION_HOVER_EXIT -> Log.e("cccc 1", "Mouse exited at " + event.x + ", " + event.y)
                    }
                }
                // Return false to allow further handling of the event
                return false
            }
        })
    }

    /**
     * 当鼠标滑动时，还要设置一个滑动停止的runnable，
     * 已设置为0.3s内没有再触发onScroll事件(wheel就向下动一格)，则触发滚动停止的回调
     */
    private fun delayToSetMouseScrollIdle() {
        // Cancelling before reposting keeps at most one IDLE runnable pending. A burst of steps
        // therefore yields a single IDLE 300 ms after the last step: steps at 0, 100 and 250 ms
        // give IDLE at 550 ms.
        removeRunnable(mMouseScrollIdleRunnable)
        postRunnableDelayed(mMouseScrollIdleRunnable, MOUSE_SCROLL_TIMEOUT.toLong())
    }

    private fun removeRunnable(runnable: Runnable) {
        mHandler.removeCallbacks(runnable)
    }

    private fun postRunnableDelayed(runnable: Runnable, milliseconds: Long) {
        mHandler.postDelayed(runnable, milliseconds)
    }

    companion object {
        private const val MOUSE_SCROLL_TIMEOUT = 300 // 鼠标滚动停止的callback延时时长

        private const val DEBUG = true
    }

    /**
     * This block comes after every property initializer, so mHandler and the idle runnable already
     * exist when the listener is installed.
     */
    init {
        init()
    }
}
