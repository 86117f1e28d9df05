/*
 * Drives a second-stage Lottie popup. showLottie creates the window once. onLoaded then starts a
 * ShakeDetector that needs three shakes and turns orientation listening on. Either a shake or a
 * click in the window runs handleShake, which vibrates and closes the window. If luckyControl
 * holds stock data with a code, handleShake also moves on to the third popup. A close not made
 * with the close button unregisters the detector and clears luckyControl's reference to this
 * instance. It also re-enables the float click and switches orientation listening off two seconds
 * later.
 */
package com.tencent.portfolio.operation.springfestival

import android.content.Context
import android.os.Handler
import android.os.Vibrator
import android.view.ViewGroup
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.OrientationManager
import com.tencent.portfolio.utils.LottieWindow

class SecondLottieControl(
    private val lottieUrl: String,
    private val luckyControl: BaseLuckControl
) : LottieWindow.LottieWindowCallback(), ShakeDetector.ShakeListener {
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs
     * this object.
     */
    private val handler = Handler()
    private var shakeDetector: ShakeDetector? = null

    private var lottieWindow: LottieWindow? = null

    /**
     * 展示二次弹窗
     */
    fun showLottie(operationView: ViewGroup) {
        // The null check makes repeated calls no-ops, so each instance shows at most one window.
        if (lottieWindow == null) {
            lottieWindow = LottieWindow(this)
            lottieWindow!!.mEndClose = false
            lottieWindow!!.showLottieAnimation(
                operationView,
                luckyControl.activity, lottieUrl
            )
            val widthDp = 75f
            val widthPx = JarEnv.dip2px(luckyControl.activity, widthDp)
            lottieWindow!!.loadAssets(lottieUrl, widthPx)
            MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.lottie2_show")
        }
    }

    override fun onClick2() {
        super.onClick2()
        handleShake()
        MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.lottie2_click")
    }

    override fun onClose(isClickCloseButton: Boolean) {
        super.onClose(isClickCloseButton)
        // Only the non-button branch unregisters the detector, schedules the orientation
        // switch-off and releases luckyControl's reference.
        if (isClickCloseButton) {
            lottieWindow!!.closeWindow()
            MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.lottie2_close_click")
        } else {
            if (shakeDetector != null) {
                shakeDetector!!.unregister()
            }
            delayCloseOrientation()
            // The identity check keeps a newer instance that has replaced this one in luckyControl
            // from being cleared.
            if (luckyControl.secondLottieControl == this) {
                luckyControl.secondLottieControl = null
            }
            luckyControl.enableFloatClick()
        }
    }

    override fun onAnimationEnd2() {
        super.onAnimationEnd2()
        // When animations are off, the animation end leads straight to the jump page, with an
        // empty second argument.
        if (!luckyControl.animationEnabled) {
            LuckLogicUtils.openJumpPage(luckyControl, "")
        }
    }

    override fun onLoaded() {
        // Created only on the first load, with requiredShakes set to 3.
        if (shakeDetector == null) {
            shakeDetector = ShakeDetector(this, 3)
            if (!shakeDetector!!.isRegistered) {
                shakeDetector!!.register(luckyControl.activity!!)
            }
        }
        OrientationManager.getInstance().setOrientationEnabled(true)
    }

    fun release() {
        if (shakeDetector != null) {
            shakeDetector!!.unregister()
        }
        lottieWindow?.closeWindow()
        delayCloseOrientation()
    }

    fun vibrate3() {
        val vibrator =
            luckyControl.activity!!.getSystemService(Context.VIBRATOR_SERVICE)
        if (vibrator is Vibrator) {
            vibrator.vibrate(54)
        }
    }

    /**
     * 延迟关闭方向监听
     */
    fun delayCloseOrientation() {
        // Clearing pending callbacks first means repeated calls restart the two-second delay
        // rather than stacking several disable tasks.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            OrientationManager.getInstance().setOrientationEnabled(false)
        }, 2000)
    }

    override fun onShake() {
        // Shakes before showLottie has created the window are ignored.
        lottieWindow?.let { handleShake() }
    }

    fun handleShake() {
        vibrate3()
        lottieWindow?.closeWindow()
        // Without stock data or a stock code, the window still closes but no third popup follows.
        if (luckyControl.stockData != null && luckyControl.stockData!!.mStockCode != null) {
            MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.lottie2_shake")
            luckyControl.initThirdLottie()
        }
    }
}
