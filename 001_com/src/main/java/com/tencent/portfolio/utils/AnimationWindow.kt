/*
 * Shows a Lottie animation in a popup over a given root view group. showLottieAnimation first
 * inflates the popup, stores the root and a weak activity reference, and then builds a
 * LottieAnimationView inside the popup's animation container, feeding it the JSON source through
 * LottieViewPropertyManager with auto-play on. The popup is attached to the root only once the
 * composition loads and the window is still open. Each animation update checks isClose again, and
 * the end of the animation closes the window and tells the callback. The listeners share the
 * mClose flag and the activity reference, and closeWindow uses them to cancel playback and detach
 * the popup.
 */
package com.tencent.portfolio.utils

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.portfolio.frameanimation.data.AppAnimateConfig
import com.tencent.portfolio.operation.R
import com.tencent.portfolio.widget.lottie.LottieViewPropertyManager
import java.lang.ref.WeakReference

/**
 * The class is its own Animator.AnimatorListener so it can register itself on the Lottie view and
 * close the popup in onAnimationEnd.
 */
open class AnimationWindow(val mWindowCallback: WindowCallback?) : Animator.AnimatorListener {
    /**
     * When true, touching the popup reports onClose and closes the window; when false, the touch
     * listener consumes every touch.
     */
    var touchClose: Boolean = false
    var mClose: Boolean = false
    /**
     * Read only while showLottieAnimation configures the property manager, so it must be set
     * before that call.
     */
    var loop: Boolean = false
    var mRoot: ViewGroup? = null
    var mActivityRef: WeakReference<Activity>? = null

    var mainPopupView: ViewGroup? = null
    var animationContainer: FrameLayout? = null
    var animationEndView: ImageView? = null
    var mLottieView: LottieAnimationView? = null

    var mLottieViewPropertyManager: LottieViewPropertyManager? = null

    abstract class WindowCallback {
        /**
         * 点击事件
         */
        open fun onClick() {
        }

        /**
         * 关闭事件，调用者如果使用自定义view消失的方式，可以在用户点击动画以外区域的空白，调用该方法
         */
        open fun onClose() {
        }

        /**
         * 动画加载完成时回调
         */
        open fun onAnimationLoad() {
        }


        open fun onAnimationEnd() {
        }

    }


    /**
     * 初始化
     *
     */
    private fun initAnimationWindow(root: ViewGroup, activity: Activity) {
        // Inside apply, `this` is root, so the field must be qualified with this@AnimationWindow.
        root.apply {
            this@AnimationWindow.mRoot = this
            mActivityRef = WeakReference(activity)
            val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with attachToRoot false, so the popup stays detached until the
            // composition-loaded listener adds it.
            mainPopupView = inflater.inflate(
                R.layout.packet_animation_popup_view,
                this,
                false
            ) as ViewGroup

            mainPopupView?.apply {

                // 动画
                animationContainer = this.findViewById(R.id.animation_view)
                animationEndView = this.findViewById(R.id.animation_end_view)


                // Returning false after closing lets the touch go on; returning true swallows it
                // so views under the popup get nothing.
                setOnTouchListener { _, _ ->
                    if (touchClose) {
                        mWindowCallback?.onClose()
                        closeWindow()
                        false
                    } else true

                }
            }
        }
    }


    fun closeWindow() {
        // Set before cancelling so any listener that checks isClose during cancellation already
        // sees the window as closed.
        mClose = true

        mLottieView?.apply {
            cancelAnimation()
            mLottieView = null
        }

        // mRoot must have been set by showLottieAnimation first; otherwise the !! throws.
        mRoot!!.removeView(mainPopupView)
    }

    fun isClose(): Boolean {
        // True when closeWindow ran, when no activity was stored, or when TPActivityCheck reports
        // the stored activity invalid, for example after it finished while mClose is still false.
        return !(!mClose && mActivityRef != null && !TPActivityCheck.isActivityInvalid(mActivityRef!!.get()))

    }

    /**
     * 显示动画,这里用的是用lottie,
     */
    fun showLottieAnimation(root: ViewGroup, activity: Activity, bean: AppAnimateConfig) {
        // Must run first, because it sets mRoot, mainPopupView and animationContainer, which the
        // code below uses.
        initAnimationWindow(root, activity)

        mRoot?.apply {
            val lottieView = LottieAnimationView(context)
            mLottieView = lottieView
            lottieView.run {

                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                    .apply { gravity = Gravity.CENTER }
                scaleType = ImageView.ScaleType.FIT_CENTER
                addLottieOnCompositionLoadedListener { composition ->
                    if (!isClose()) {
                        mWindowCallback?.onAnimationLoad()
                        // this@apply is the root, so the popup appears only after the animation
                        // data has loaded.
                        this@apply.addView(mainPopupView)
                    }

                }
                addAnimatorUpdateListener { animation ->
                    if (isClose()) {
                        // Stops playback part way through if the activity becomes invalid.
                        closeWindow()
                    }
                }
                addAnimatorListener(this@AnimationWindow)
                mLottieViewPropertyManager = LottieViewPropertyManager(this)
                mLottieViewPropertyManager?.setLoop(loop)
                mLottieViewPropertyManager?.setAutoPlay(true)
                // Throws if the inflated layout has no animation_view container.
                animationContainer!!.addView(this)
                // The JSON source, loop and auto-play settings are applied together by
                // commitChanges.
                mLottieViewPropertyManager?.run {
                    setAnimationJsonSource(bean.assets)
                    commitChanges()
                }

            }

        }

    }

    override fun onAnimationStart(animation: Animator) {
        Kotlin2bUtils.emptyFun()
    }

    /**
     * Closes before notifying, so the callback sees mClose true and the popup already removed.
     */
    override fun onAnimationEnd(animation: Animator) {
        closeWindow()
        mWindowCallback?.onAnimationEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
        Kotlin2bUtils.emptyFun()
    }

    override fun onAnimationRepeat(animation: Animator) {
        Kotlin2bUtils.emptyFun()
    }


}
