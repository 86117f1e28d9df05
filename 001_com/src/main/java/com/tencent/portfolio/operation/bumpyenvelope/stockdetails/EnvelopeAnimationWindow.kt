/*
 * Flies the envelope image from the center of the window's animation container to a spot above the
 * price graph's maximum point, along a quadratic Bezier curve, once the window's own animation
 * ends. It reads the containers, graph rect, max price point and jjWidth from the shared
 * GraphEnvelopeControl. Every path ends by closing the window and calling the window callback, so
 * the callback runs whether or not the flight plays.
 */
package com.tencent.portfolio.operation.bumpyenvelope.stockdetails

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import com.tencent.portfolio.operation.R
import com.tencent.portfolio.operation.bumpyenvelope.IconLoader
import com.tencent.portfolio.utils.AbstractAnimatorListener
import com.tencent.portfolio.utils.AnimationWindow

class EnvelopeAnimationWindow(private val graphOperationControl: GraphEnvelopeControl) : AnimationWindow(graphOperationControl)  {

    /**
     * The running flight animator, kept so onDestroy can cancel it; it stays null until
     * animationPacket gets past its early exits.
     */
    var anim : ValueAnimator ?= null

    /**
     * Chains the packet flight onto the end of the window's own animation.
     */
    override fun onAnimationEnd(animation: Animator) {
        animationPacket()
    }

    fun onDestroy() {
        // Cancelling a ValueAnimator also sends onAnimationEnd to its listeners, so the listener
        // below closes the window and notifies the callback as well.
        if (anim != null && anim!!.isRunning) {
            anim?.cancel()
        }
        closeWindow()
    }

    fun animationPacket() {
        // When the flight is turned off, close and notify at once so the control can still show
        // the small packet.
        if (!BumpyEnvelopeUtils.showPacketAnimation(graphOperationControl)) {
            closeWindow()
            mWindowCallback?.onAnimationEnd()
            return
        }
        val windowEnd = Rect()
        val operationContainer = Rect()

        // 判断当前页面是否存在
        val isContentVisible = graphOperationControl.stockHandler.isContentVisible()
        graphOperationControl.operationContainer!!.getGlobalVisibleRect(operationContainer)
        // A zero height means the operation container is collapsed or hidden, so there is no
        // target to fly to.
        if (isContentVisible && operationContainer.height() > 0) {
            animationContainer!!.getGlobalVisibleRect(windowEnd)
            // Both start and end are in global screen coordinates, so their difference is the
            // distance the view must travel.
            val start = Point((windowEnd.centerX()), (windowEnd.centerY()))
            if (IconLoader.getFenShiRemoteIcon() == null)
                animationEndView!!.setImageResource(R.drawable.index_envelope)
            else {
                animationEndView!!.setImageBitmap(IconLoader.getFenShiRemoteIcon())
            }
            val end = Point(operationContainer.left + BumpyEnvelopeUtils.getPacketPositionX(
                    graphOperationControl.graphRectF!!,
                    graphOperationControl.maxPricePoint!!,
                    animationEndView!!.width,
                    graphOperationControl.jjWidth),
                    operationContainer.top + BumpyEnvelopeUtils.getPacketPositionY(
                            graphOperationControl.maxPricePoint!!,
                            animationEndView!!.height))
            // The control point sits at the midpoint's x and the container's top, so the path arcs
            // upward on screen. For example, start (100,800) and end (300,400) with top 350 give
            // control (200,350).
            val bezierPoint = Point(((start.x + end.x) / 2),
                    operationContainer.top)
            anim = ValueAnimator.ofObject(BezierEvaluator(bezierPoint), start, end)

            // Translations are offsets from start, so at t=0 the view is unmoved and at t=1 it is
            // shifted by end minus start.
            anim!!.addUpdateListener {
                val test = it.animatedValue as Point
                animationEndView!!.translationX = (test.x - start.x).toFloat()
                animationEndView!!.translationY = (test.y - start.y).toFloat()
            }

            anim?.duration = 400
            anim?.addListener(object : AbstractAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    // The animation container is hidden and the end image shown only when the
                    // flight begins.
                    animationContainer!!.visibility = View.GONE
                    animationEndView!!.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    closeWindow()
                    mWindowCallback?.onAnimationEnd()
                }
            })
            anim?.start()
        } else {
            closeWindow()
            mWindowCallback?.onAnimationEnd()
        }
    }

    /**
     * Computes B(t) = (1-t)²·start + 2t(1-t)·control + t²·end for each axis. For example, at t=0.5
     * with x values 100, 200 and 300 this gives 25+100+75 = 200. toInt truncates the result toward
     * zero.
     */
    class BezierEvaluator(private val controlPoint : Point) : TypeEvaluator<Point> {

        override fun evaluate(t: Float, startValue: Point, endValue: Point): Point {
            val value = 1.0f - t
            val p0 = (value * value) * startValue.x + (2 * t * value) * controlPoint.x + (t * t) * endValue.x
            val p1 = (value * value) * startValue.y + (2 * t * value) * controlPoint.y + (t * t) * endValue.y
            return Point(p0.toInt(), p1.toInt())
        }
    }
}
