/*
 * Shows a Lottie animation in a full-size popup laid over a caller-given root view, and reports
 * its life cycle to an optional LottieWindowCallback. showLottieAnimation builds the popup and the
 * animation view, but the popup joins the root only once the composition has loaded. loadAssets
 * may then supply the animation's images, fetched with Glide. The window closes itself when the
 * animation ends (if mEndClose is set), when loading fails, or on the next frame after the
 * activity becomes invalid. Every asynchronous callback checks mClose and the weak activity
 * reference through isClose, so work that arrives after closing is dropped.
 */
package com.tencent.portfolio.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.portfolio.operation.R
import com.tencent.portfolio.widget.lottie.LottieViewPropertyManager
import java.lang.ref.WeakReference

class LottieWindow(val lottieWindowCallback: LottieWindowCallback?) : Animator.AnimatorListener {

    var mRoot : ViewGroup? = null
    var mainPopupView: ViewGroup? = null
    /**
     * Read only once, when showLottieAnimation hands it to the property manager, so it must be set
     * before that call to take effect.
     */
    var loop = false
    var mActivityRef: WeakReference<Activity>? = null
    /**
     * Set by closeWindow and never cleared, so one instance serves a single show.
     */
    var mClose = false
    /**
     * Becomes true when the composition loads; until then clicks on the blank area send nothing.
     */
    var mLoaded = false
    /**
     * When true, the default, the end of the animation closes the window before onAnimationEnd2 is
     * sent.
     */
    var mEndClose = true
    var mLottieViewPropertyManager: LottieViewPropertyManager? = null

    /**
     * Nulled by closeWindow, which also makes loadAssets return early and sends late bitmaps
     * nowhere.
     */
    var mLottieView: LottieAnimationView? = null

    var animationView: FrameLayout? = null
    var animationContainer: FrameLayout? = null
    var animationTipsView: TextView? = null
    var animationCloseView: View? = null

    /**
     * Must run before any other use of the view fields, which stay null until then.
     */
    private fun initAnimationWindow(root: ViewGroup, activity: Activity) {
        mRoot = root
        mActivityRef = WeakReference(activity)
    
        val inflater = root.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false, because the popup is added to mRoot only once the
        // composition has loaded.
        mainPopupView = inflater.inflate(R.layout.lottie_animation_popup_view, mRoot, false) as ViewGroup

        animationView = mainPopupView!!.findViewById<FrameLayout>(R.id.animation_view)
        animationContainer = mainPopupView!!.findViewById<FrameLayout>(R.id.animation_container)
        animationTipsView = mainPopupView!!.findViewById<TextView>(R.id.animation_tips)
        animationCloseView = mainPopupView!!.findViewById(R.id.cancel_btn_bottom)

        mainPopupView!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // consume touches so they don't reach the views below
                return true
            }
        })

        val clickview = mainPopupView!!.findViewById(R.id.animation_click_view) as View
        clickview.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mLoaded) {
                    lottieWindowCallback?.onClick2()
                }
            }
        })

        animationCloseView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reports a close with true but does not call closeWindow itself, so the popup
                // stays in place unless the callback removes it.
                lottieWindowCallback?.onClose(true)
            }
        })
    }

    fun showTips(tips: String, bottomMargin: Int) {
        // Needs showLottieAnimation to have run first, or the !! throws; the margin is written
        // into the view's existing layout params object.
        animationTipsView!!.visibility = View.VISIBLE
        animationTipsView!!.setText(tips)
        val params: FrameLayout.LayoutParams = animationTipsView!!.getLayoutParams() as FrameLayout.LayoutParams
        params.bottomMargin = bottomMargin
    }

    fun closeWindow() {
        // Set before anything else so that isClose turns true for any pending composition, bitmap
        // or frame callback.
        mClose = true
        if (mLottieView != null) {
            mLottieView!!.cancelAnimation()
            mLottieView = null
        }
        // Throws if the window was never shown, since only initAnimationWindow sets mRoot.
        mRoot!!.removeView(mainPopupView)

        // False marks a close not caused by the close button; the close button sends true without
        // passing through here.
        lottieWindowCallback?.onClose(false)
    }

    fun isClose(): Boolean {
        // Returns false only when the window is open, an activity was given and TPActivityCheck
        // finds it still valid, so before showLottieAnimation the window counts as closed.
        if (!mClose && null != mActivityRef && !TPActivityCheck.isActivityInvalid(mActivityRef!!.get())) {
            return false
        }
        return true
    }

    fun showLottieAnimation(root: ViewGroup, activity: Activity, lottieUrl: String) {
        // Must come first, because it sets mRoot, which the next line reads.
        initAnimationWindow(root, activity)

        val context = mRoot!!.getContext()
        mLottieView = LottieAnimationView(context)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER
        mLottieView!!.setLayoutParams(params)
        mLottieView!!.setScaleType(ImageView.ScaleType.FIT_CENTER)

        mLottieView!!.addLottieOnCompositionLoadedListener(object : LottieOnCompositionLoadedListener {
            override fun onCompositionLoaded(composition: LottieComposition) {
                // If the window closed or the activity died while loading, the popup is never
                // attached and onLoaded is not sent.
                if (isClose()) {
                    return
                }
                mLoaded = true
                lottieWindowCallback?.onLoaded()

                mRoot!!.addView(mainPopupView)
            }
        })

        mLottieView!!.addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                // Runs on every frame, so the window closes within one frame of its activity
                // becoming invalid.
                if (isClose()) {
                    closeWindow()
                }
            }
        })
        mLottieView!!.addAnimatorListener(this)

        mLottieViewPropertyManager = LottieViewPropertyManager(mLottieView)
        mLottieViewPropertyManager!!.setLottieAnimationPreparedListener(object : LottieViewPropertyManager.LottieAnimationPreparedListener {
            override fun onLottieAnimationPrepard() {
                Kotlin2bUtils.emptyFun()
            }

            override fun onLottieLoadFailed() {
                // A failure after closing is dropped, so neither onLoadFailed nor a second onClose
                // is sent.
                if (isClose()) {
                    return
                }
                lottieWindowCallback?.onLoadFailed()
                closeWindow()
            }
        })
        mLottieViewPropertyManager!!.setLoop(loop)
        mLottieViewPropertyManager!!.setAutoPlay(true)
        animationContainer!!.addView(mLottieView)
        mLottieViewPropertyManager!!.setAnimationJsonSource(lottieUrl)
        mLottieViewPropertyManager!!.commitChanges()
    }

    /**
     * Loads the animation's images from assetsUrl (the images' folder; each image's file name is
     * appended), each scaled to widthPx wide at its own aspect. Call after showLottieAnimation; an
     * image shows once it has arrived.
     */
    fun loadAssets(assetsUrl: String, widthPx: Int) {
        val lottieView = mLottieView
        if (assetsUrl.isEmpty() || lottieView == null) {
            return
        }
        val folder = if (assetsUrl.endsWith("/")) assetsUrl else "$assetsUrl/"
        // Created per call, so a second loadAssets call installs a new delegate that fetches every
        // image afresh.
        val requested = HashSet<String>()
        lottieView.setImageAssetDelegate(object : ImageAssetDelegate {
            override fun fetchBitmap(asset: LottieImageAsset): Bitmap? {
                // Lottie asks again on each frame until the image is set; load each one once.
                if (!requested.add(asset.id)) {
                    return null
                }
                // Keeps the asset's aspect with integer division: widthPx 300 for a 600 by 400
                // asset gives 300 * 400 / 600 = 200, and an asset width of 0 falls back to a
                // square.
                val heightPx = if (asset.width > 0) widthPx * asset.height / asset.width else widthPx
                // Loads asynchronously; the null returned below leaves the image blank until
                // updateBitmap supplies it.
                Glide.with(lottieView.context).asBitmap().load(folder + asset.fileName)
                    .into(object : CustomTarget<Bitmap>(widthPx, heightPx) {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Reads mLottieView again, so an image arriving after closeWindow is
                            // discarded.
                            if (!isClose()) {
                                mLottieView?.updateBitmap(asset.id, resource)
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
                return null
            }
        })
    }

    override fun onAnimationStart(animation: Animator) {
        Kotlin2bUtils.emptyFun()
    }

    override fun onAnimationEnd(animation: Animator) {
        // With mEndClose set, onClose(false) reaches the callback before onAnimationEnd2.
        if (mEndClose) {
            closeWindow()
        }

        lottieWindowCallback?.onAnimationEnd2()
    }

    override fun onAnimationCancel(animation: Animator) {
        Kotlin2bUtils.emptyFun()
    }

    override fun onAnimationRepeat(animation: Animator) {
        Kotlin2bUtils.emptyFun()
    }

    /**
     * Every method has an empty default, so a subclass overrides only the events it needs.
     */
    abstract class LottieWindowCallback {

        /**
         *  加载定义结束
         */
        open fun onLoaded() {
        }

        /**
         * 关闭定义
         *
         * @param byCloseSign 是否是点击关闭按钮引起的关闭
         */
        open fun onClose(byCloseSign: Boolean) {
        }

        /**
         * 加载失败
         */
        open fun onLoadFailed() {
        }

        /**
         * 动画播放结束
         */
        open fun onAnimationEnd2() {
        }

        /**
         * 点击动画窗口空白区域
         */
        open fun onClick2() {
        }
    }
}
