/*
 * Turns pointer events on a graph view into zoom requests. A vertical wheel scroll made while Ctrl
 * is held adds to a running total, and that total becomes a scale relative to half the content
 * height, centred on the content's horizontal middle. A local-broadcast receiver tracks Ctrl press
 * and release and gives the view focus only while hover events report the pointer inside it.
 * Subclasses supply the content rect, the graph-type checks, the scheduling and the rendering. A
 * debounced runnable sends the zoom-end event once the wheel goes idle, and onDestroy must be
 * called to cancel it and unregister the receiver.
 */
package com.tencent.portfolio.graphics.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.graphics.view.utils.DeviceEventHelper
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import java.lang.ref.WeakReference

/**
 * init() runs during construction, before mMouseScrollIdleRunnable and any subclass properties are
 * assigned, so nothing it sets up may touch them until an event arrives.
 */
abstract class BaseMouseEventHelper(val graphView: View) {

    abstract fun postRunnableDelayed(runnable: Runnable, milliseconds: Long)

    abstract fun removeRunnable(runnable: Runnable)

    abstract fun renderDragEvent(
        from: Float,
        to: Float,
    )

    abstract fun checkFlingEvent(
        x: Float,
        useTime: Long,
    )

    abstract fun canDragGraphViewForGraphType(graphType: Int): Boolean

    abstract fun canZoomGraphViewForGraphType(graphType: Int): Boolean

    abstract fun requestRender()

    abstract fun renderZoomEvent(
        newScale: Float,
        orgCenterX: Float,
    )

    abstract fun needLoadHistoryDataEvent(): Boolean

    abstract fun renderZoomEndEvent()

    abstract fun renderDragEndEvent()

    /**
     * The content area used for zooming: its horizontal middle is the zoom centre and half its
     * height is the unit distance. Returning null makes every pointer event go unhandled.
     */
    abstract fun graphViewRect(): Rect?

    abstract fun graphType(): Int

    /**
     * Scales the fixed 30-per-notch wheel step; subclasses override it to zoom faster or slower.
     */
    open fun mouseScrollDeltaMultiplier() = 1.0f

    /**
     * Holds the helper only weakly, so the registered receiver does not keep the helper and its
     * view alive; broadcasts that arrive after the helper is collected are dropped.
     */
    private class EventReceiver(
        outObj: BaseMouseEventHelper,
    ) : BroadcastReceiver() {
        val outRef: WeakReference<BaseMouseEventHelper>

        init {
            outRef = WeakReference(outObj)
        }

        override fun onReceive(
            context: Context?,
            intent: Intent?,
        ) {
            if (intent == null) return
            val action = intent.action ?: return
            val outObj = outRef.get() ?: return
            when (action) {
                "action_ctrl_pressed" -> outObj.onCtrlPressed()
                "action_ctrl_release" -> outObj.onCtrlReleased()
            }
        }

        fun register() {
            val filter = IntentFilter()
            filter.addAction("action_ctrl_pressed")
            filter.addAction("action_ctrl_release")
            // Registered with the application context's local broadcast manager, so only
            // in-process broadcasts carrying these two actions reach it.
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).registerReceiver(this, filter)
        }

        fun unregister() {
            ReceiverMonitor.unregisterReceiver(
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext),
                this,
            )
        }
    }

    private lateinit var mReceiver: EventReceiver
    /**
     * Stops focus from being requested again on repeated Ctrl-pressed broadcasts; it is cleared on
     * release.
     */
    private var focusRequested = false
    private var mMouseInGraph = false
    /**
     * Sum of wheel deltas since the last idle timeout. The scale is computed from this sum, so
     * each event yields an absolute scale relative to the start of the gesture rather than a step.
     */
    private var totalMouseScrollY = 0f
    private var mouseScrollEventStartX = -1f
    /**
     * A value of -1 means no Ctrl-wheel gesture is running; the first Ctrl-scroll sets it and the
     * idle runnable resets it.
     */
    private var mouseScrollStartTimestamp = -1L
    /**
     * Distance in pixels per wheel unit, before the subclass multiplier is applied.
     */
    private val MOUSE_SCROLL_DELTA = 30
    /**
     * Idle time in milliseconds after the last Ctrl-scroll before the zoom is ended.
     */
    private val MOUSE_SCROLL_TIMEOUT = 300

    init {
        init()
    }

    // Runs once the mouse wheel has been idle for a while to finish the zoom; only a Ctrl-wheel
    // zoom schedules it.
    private val mMouseScrollIdleRunnable =
        Runnable {
            renderZoomEndEvent()
            requestRender()
            totalMouseScrollY = 0f
            mouseScrollStartTimestamp = -1L
        }

    /**
     * Removing the runnable before posting restarts the timer, so the zoom end fires 300 ms after
     * the last scroll, not after the first.
     */
    private fun delayToSetMouseScrollIdle() {
        removeRunnable(mMouseScrollIdleRunnable)
        postRunnableDelayed(mMouseScrollIdleRunnable, MOUSE_SCROLL_TIMEOUT.toLong())
    }

    /**
     * The focusable flags are set first because requestFocus does nothing on a view that is not
     * focusable.
     */
    private fun graphViewRequestFocus() {
        graphView.isFocusable = true
        graphView.isFocusableInTouchMode = true
        graphView.requestFocus()
        graphView.requestFocusFromTouch()
    }

    /**
     * Only clears the focusable flags; it makes no explicit call to clear focus.
     */
    private fun graphViewLoseFocus() {
        graphView.isFocusable = false
        graphView.isFocusableInTouchMode = false
    }

    private fun ctrlPressed(): Boolean = DeviceEventHelper.ctrlPressed()

    /**
     * Focus is taken only when the pointer is over this graph, so a Ctrl press elsewhere leaves
     * focus where it is.
     */
    private fun onCtrlPressed() {
        if (mMouseInGraph && !focusRequested) {
            focusRequested = true
            graphViewRequestFocus()
        }
    }

    private fun onCtrlReleased() {
        if (mMouseInGraph) {
            graphViewLoseFocus()
            focusRequested = false
        }
    }

    private fun init() {
        mReceiver = EventReceiver(this)
        mReceiver.register()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            graphView.defaultFocusHighlightEnabled = false
        }
        graphView.setOnGenericMotionListener(
            object : View.OnGenericMotionListener {
                override fun onGenericMotion(
                    view: View,
                    event: MotionEvent,
                ): Boolean {
                    // Only pointer-class sources such as a mouse are handled; every other event
                    // returns false.
                    if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
                        val rect = graphViewRect() ?: return false
                        val centerX = (rect.left + rect.right) / 2.0f
                        // Half the content height is the baseline distance that the scroll total
                        // is added to.
                        val originalSpace = rect.height() / 2.0f
                        when (event.action) {
                            MotionEvent.ACTION_SCROLL -> {
                                val ctrlPressed = ctrlPressed()
                                val scrollY = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
                                QLog.e(
                                    "cccc 1",
                                    "scrollY:" + scrollY + ", mouseScrollY:" + totalMouseScrollY + " focus:" + (graphView.context as Activity).currentFocus,
                                )
                                // A scroll without Ctrl, or with a zero delta, falls through to
                                // return false, so normal scrolling can still be handled
                                // elsewhere.
                                if (scrollY != 0.0f && ctrlPressed) {
                                    if (mouseScrollStartTimestamp < 0) {
                                        mouseScrollStartTimestamp = System.currentTimeMillis()
                                    }
                                    delayToSetMouseScrollIdle()
                                    totalMouseScrollY += scrollY
                                    val graphType = graphType()
                                    if (ctrlPressed && canZoomGraphViewForGraphType(graphType)) {
                                        // Example: with a multiplier of 2.5 the step is 75. For a
                                        // content height of 400, originalSpace is 200. Two +1
                                        // notches give a total of 2, dist 150, newDist 350 and a
                                        // scale of 1.75. A total of -3 gives newDist -25, so no
                                        // zoom is sent.
                                        val dist = totalMouseScrollY * mouseScrollDelta()
                                        val newDist = dist + originalSpace
                                        if (newDist <= 0.0f) {
                                            QLog.d("cccc", "ZOOM, dist:" + dist + ", mOriSpace:" + originalSpace + ", scale <= 0")
                                        } else {
                                            val scale = newDist / originalSpace
                                            QLog.d("cccc", "renderZoomEvent for scale $scale center: $centerX")
                                            renderZoomEvent(scale, centerX)
                                            requestRender()
                                        }
                                        // The event is consumed even when newDist is not positive
                                        // and nothing is rendered.
                                        return true
                                    }
                                }
                            }

                            // Entering the view resets the scroll total, so a new gesture starts
                            // from scale 1.
                            MotionEvent.ACTION_HOVER_ENTER -> {
                                mMouseInGraph = true
                                mouseScrollEventStartX = event.x
                                totalMouseScrollY = 0f
                            }

                            // Leaving the view drops focusability whether or not Ctrl is still
                            // held.
                            MotionEvent.ACTION_HOVER_EXIT -> {
                                mMouseInGraph = false
                                graphViewLoseFocus()
                            }
                        }
                    }
                    return false
                }
            },
        )
    }

    private fun mouseScrollDelta() = MOUSE_SCROLL_DELTA * mouseScrollDeltaMultiplier()

    /**
     * Must be called when the view goes away. It cancels a pending zoom end and unregisters the
     * broadcast receiver.
     */
    fun onDestroy() {
        removeRunnable(mMouseScrollIdleRunnable)
        mReceiver.unregister()
    }
}
