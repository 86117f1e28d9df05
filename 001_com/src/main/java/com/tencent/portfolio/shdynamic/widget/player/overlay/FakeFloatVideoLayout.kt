/*
 * A FloatLayout window hosts the open and close animations of the real floating player,
 * realPlayerLayout, and ends each animation shrunk to 1x1. Opening either fades realPlayerLayout
 * in, or scales a rounded thumbnail from screen width down to the player's width and Y before
 * showing the player. Closing enlarges this window to match parent and lays a thumbnail copy over
 * the player's x/y. It then fades that copy out or scales it up to screen width, hides the real
 * player, shrinks back to 1x1 and calls realPlayerLayout.onQuit(). Every path stores its animation
 * in mAnimator, and a new one is refused while one runs. realPlayerLayout must be assigned before
 * any of them is called.
 */
package com.tencent.portfolio.shdynamic.widget.player.overlay

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.tencent.foundation.JarEnv
import com.tencent.foundation.thread.TPThreadService
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.floatlayer.FloatLayout
import com.tencent.portfolio.utils.TPJarEnv
import com.tencent.portfolio.utils.ValueUtils

/**
 * 临时的FloatLayout，用来做视频悬浮窗显示和关闭时的动画。
 */
class FakeFloatVideoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FloatLayout(context, attrs) {

    /**
     * Duration in milliseconds of the two alpha fades; the two scale paths use a literal 300 ms
     * instead.
     */
    private val animDuration: Long = 200

    /**
     * Holds only the most recent animation, and the isRunning guards in showPlayerAnimator and
     * hidePlayerAnimator check only this one.
     */
    private var mAnimator: ValueAnimator? = null

    /**
     * 指向内部真正在做播放的FloatVideoLayout
     * 外部需在使用的地方，指向这个变量
     */
    lateinit var realPlayerLayout: FloatVideoLayout


    /**
     * end() jumps to the final values and fires the onAnimationEnd listeners. So pending work such
     * as making the player visible, setting readyToPlay or shrinking the window still runs when an
     * animation is stopped here.
     */
    fun shutDownAnimator() {
        mAnimator?.takeIf { it.isRunning }?.let { animator ->
            mAnimator?.end()
            mAnimator?.cancel()
        }
    }

    /** 显示视频窗口逻辑 */
    fun showPlayerAnimator(fadeIn: Boolean) {
        if (mAnimator?.isRunning == true) {
            // 动画进行中，不重复执行
            return
        }
        // On the fade path, readyToPlay and checkNeedPlayWhenReady wait until the 200 ms fade has
        // finished.
        if (fadeIn) {
            realPlayerLayout.visibility = View.VISIBLE
            realPlayerLayout.changeThumbnailBg(true)

            mAnimator = ObjectAnimator.ofFloat(realPlayerLayout, "alpha", 0.0f, 1.0f).setDuration(animDuration)
            mAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    realPlayerLayout.readyToPlay = true
                    realPlayerLayout.checkNeedPlayWhenReady()
                }
            })
            mAnimator?.start()
        } else {

            // 先隐藏真实承载播放视图的浮窗
            realPlayerLayout.visibility = View.INVISIBLE

            // 保存真实播放窗口的宽度和位置信息
            val lastWidth = realPlayerLayout.params.width
            // Example: with screenWidth 1080, the thumbnail starts at 1080 x 606, since 1080 /
            // 1.78 = 606.7 truncated.
            val screenWidth = JarEnv.sScreenWidth
            val lastY = realPlayerLayout.params.y


            // 用一个假的缩略图来做动画，动画结束后再显示realPlayerLayout
            val fakeAnimImageView = ImageView(context)
            fakeAnimImageView.scaleType = ImageView.ScaleType.FIT_XY
            addView(fakeAnimImageView, screenWidth.toInt(), (screenWidth / 1.78f).toInt())

            // 设置与真实播放窗口缩略图一样的圆角大小
            val roundedRectRadius = TPJarEnv.dpToPx(8.0f)
            Glide.with(context)
                .load(realPlayerLayout.mThumbnailUrl)
                .transform(RoundedCorners(if (roundedRectRadius > 0) roundedRectRadius else 16))
                .into(fakeAnimImageView)

            // The pivot is the top-right corner, so shrinking keeps the right edge at the screen's
            // right while translationY moves the image down to the player's Y.
            fakeAnimImageView.pivotX = screenWidth
            fakeAnimImageView.pivotY = 0f

            mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(300)

            // The scale is always the mapped width divided by screenWidth, and scaleY copies
            // scaleX so the aspect is kept. Example, at the range ends noted below: with
            // screenWidth 1080 and lastWidth 540, the scale goes from 1.0 to 0.5.
            mAnimator?.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // [screenWidth -> lastWidth]，从大到小，缩小
                val translateX =
                    ValueUtils.mapRange(value, 0.0f, 1.0f, screenWidth, lastWidth.toFloat())
                // [0 -> lastY]，从0到Y
                val translateY = ValueUtils.mapRange(value, 0.0f, 1.0f, 0.0f, lastY.toFloat())
                fakeAnimImageView.scaleX = translateX / screenWidth
                fakeAnimImageView.scaleY = fakeAnimImageView.scaleX
                fakeAnimImageView.translationY = translateY
            }

            mAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // 缩略图缩放结束，显示真实播放窗口
                    realPlayerLayout.visibility = View.VISIBLE
                    realPlayerLayout.readyToPlay = true
                    realPlayerLayout.checkNeedPlayWhenReady()

                    // 稍微延迟一下再清理
                    val deleteRunnable = Runnable {
                        // 清理缩略图
                        removeView(fakeAnimImageView)

                        // 收起假的浮窗
                        mWmParams.width = 1
                        mWmParams.height = 1
                        mWmParams.windowAnimations = 0
                        updateWindowManager(mWmParams)
                    }
                    // Removal of the thumbnail and the 1x1 shrink run 50 ms after the real player
                    // has been made visible, posted on this view's queue.
                    postDelayed(deleteRunnable, 50)
                }
            })
            mAnimator?.start()
        }
    }

    /** 隐藏视频窗口逻辑，fadeOut指示是渐隐还是滑出动画 */
    fun hidePlayerAnimator(fadeOut: Boolean) {
        // A hide request that arrives while any animation runs is dropped, not queued.
        if (mAnimator?.isRunning == true) {
            // 动画进行中，不重复执行
            return
        }
        if (fadeOut) {
            // 在小窗原位置渐隐
            doFadeOutAnim()
        } else {
            // 放大并滑出
            doSlideOutAnim()
        }
    }

    /**
     * 在小窗原位置渐隐消失的关闭动画
     */
    private fun doFadeOutAnim() {
        // 放大当前FakeFloatVideoLayout到全屏，使其能宿主一个动画
        mWmParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        mWmParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        mWmParams.windowAnimations = 0
        // windowAnimations 0 keeps the window manager from animating the resize.
        // updateWindowManager skips the update when the view is not attached.
        updateWindowManager(mWmParams)

        val floatViewWidth = FloatVideoConstant.FLOAT_VIDEO_LAYOUT_WIDTH
        val floatViewHeight = FloatVideoConstant.FLOAT_VIDEO_LAYOUT_HEIGHT

        // 记录当前视窗布局
        val realFloatViewX = realPlayerLayout.params.x
        val realFloatViewY = realPlayerLayout.params.y

        // 将全屏承载的页面，层叠放上“假”的，用来承接动画的view
        val params = ViewGroup.MarginLayoutParams(floatViewWidth, floatViewHeight)
        params.topMargin = realFloatViewY
        params.leftMargin = realFloatViewX
        val fakeAnimImageView = ImageView(context)
        fakeAnimImageView.scaleType = ImageView.ScaleType.FIT_XY
        addView(fakeAnimImageView, params)
        // 设置与真实播放窗口缩略图一样的圆角大小
        val roundedRectRadius = TPJarEnv.dpToPx(4.0f)
        // The corner radius is 4dp, with 8 px as the fallback when the conversion gives 0 or less.
        Glide.with(context)
            .load(realPlayerLayout.mThumbnailUrl)
            .transform(RoundedCorners(if (roundedRectRadius > 0) roundedRectRadius else 8))
            .into(fakeAnimImageView)

        mAnimator = ObjectAnimator.ofFloat(fakeAnimImageView, "alpha", 1.0f, 0.0f)
            .setDuration(animDuration)

        mAnimator?.addListener(object : AnimatorListenerAdapter() {
            // The real player is hidden only once the fade starts, after the copy has been laid
            // over it.
            override fun onAnimationStart(animation: Animator) {
                // 动画开始时隐藏真实的播放窗口
                realPlayerLayout.visibility = View.INVISIBLE
            }

            // onQuit is called only after the window has been shrunk back to 1x1.
            override fun onAnimationEnd(animation: Animator) {
                // 清理缩略图
                removeView(fakeAnimImageView)
                // 把假的悬浮窗口缩回1x1
                mWmParams.width = 1
                mWmParams.height = 1
                mWmParams.windowAnimations = 0
                updateWindowManager(mWmParams)
                realPlayerLayout.onQuit()
            }
        })
        mAnimator?.start()
    }

    /**
     * 从小窗放大到屏幕宽度并滑出的关闭动画
     */
    private fun doSlideOutAnim() {
        // 放大当前FakeFloatVideoLayout到全屏，使其能宿主一个动画
        mWmParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        mWmParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        mWmParams.windowAnimations = 0
        updateWindowManager(mWmParams)

        val screenWidth = JarEnv.sScreenWidth
        var floatViewWidth = FloatVideoConstant.FLOAT_VIDEO_LAYOUT_WIDTH.toFloat()
        var floatViewHeight = FloatVideoConstant.FLOAT_VIDEO_LAYOUT_HEIGHT.toFloat()

        // 记录当前视窗几个相关参数，供给属性动画，保存坐标，同时用于“识别”是从左还是从右划走
        val realFloatViewX = realPlayerLayout.params.x
        val realFloatViewY = realPlayerLayout.params.y

        // 目标纵向位置：按1.78宽高比算出的全宽高度与悬浮窗高度之差，再加2dp
        val correctHeight = (screenWidth / 1.78f) - floatViewHeight + JarEnv.dip2pix(2.0f)

        // 将全屏承载的页面，层叠放上“假”的，用来承接动画的view
        val params = ViewGroup.MarginLayoutParams(
            floatViewWidth.toInt(),
            floatViewHeight.toInt()
        )
        params.topMargin = realFloatViewY
        params.leftMargin = realFloatViewX
        val fakeAnimImageView = ImageView(context)
        fakeAnimImageView.scaleType = ImageView.ScaleType.FIT_XY
        addView(fakeAnimImageView, params)
        Glide.with(context)
            .load(realPlayerLayout.mThumbnailUrl)
            .into(fakeAnimImageView)

        // An x of 10 or less treats the player as docked at the left, so the copy grows rightward
        // from its left edge; otherwise it grows leftward from its right edge. With pivotY at the
        // bottom, growth goes upward.
        fakeAnimImageView.pivotX = if (realFloatViewX <= 10) 0f else floatViewWidth
        fakeAnimImageView.pivotY = floatViewHeight

        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(300)
        mAnimator?.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // The real player is hidden on the first frame past 0, once the copy is on screen. The
            // hide repeats on every later frame.
            if (value > 0) {
                realPlayerLayout.visibility = View.INVISIBLE
            }
            val translateX = ValueUtils.mapRange(value, 0.0f, 1.0f, floatViewWidth, screenWidth)
            // Example: screenWidth 1080, floatViewHeight 300 and 2dp = 6 px at 3x density give
            // correctHeight = 606.7 - 300 + 6 = 312.7. translationY then runs from 0 toward 12.7,
            // while scaleX runs toward 1080 / floatViewWidth.
            val translateY =
                ValueUtils.mapRange(value, 0.0f, 1.0f, floatViewHeight, correctHeight)
            fakeAnimImageView.scaleX = translateX / floatViewWidth
            // The extra 1.01 factor makes the copy's height scale slightly larger than its width
            // scale.
            fakeAnimImageView.scaleY = fakeAnimImageView.scaleX * 1.01f
            fakeAnimImageView.translationY = translateY - floatViewHeight
        }
        mAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Cleanup runs 200 ms later through TPThreadService. Until then the copy stays at
                // its final enlarged frame and the window stays full size.
                TPThreadService.getInst().postDelayed({
                    // 清理缩略图
                    removeView(fakeAnimImageView)
                    // 把假的悬浮窗口缩回1x1
                    mWmParams.width = 1
                    mWmParams.height = 1
                    mWmParams.windowAnimations = 0
                    updateWindowManager(mWmParams)
                    realPlayerLayout.onQuit()
                }, 200L)
            }
        })
        mAnimator?.start()
    }

    /**
     * updateViewLayout on a view that is not attached to the WindowManager throws, so the update
     * is skipped in that case.
     */
    private fun updateWindowManager(params: WindowManager.LayoutParams) {
        if (isAttachedToWindow) {
            mWindowManager.updateViewLayout(this@FakeFloatVideoLayout, params)
        }
    }

    /**
     * The animator is stopped before the window is removed, so its end listeners still run their
     * window updates while attached. A failure while removing the window is only logged.
     */
    override fun onDestory() {
        super.onDestory()
        shutDownAnimator()
        try {
            if (isAttachedToWindow) {
                mWindowManager.removeView(this)
            }
        } catch (e: Exception) {
            QLog.d(e.message)
        }
    }

}
