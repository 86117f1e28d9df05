/*
 * Drives the first festival animation window. After loading, it reports the first animation to the
 * server, marks the festival dismissed, registers a shake detector and turns orientation handling
 * on. A tap, or a shake while no sign request is pending, runs onShakeTriggered. That shows the
 * float icon, vibrates, closes the window and starts the third animation when a stock code is
 * known. A failed load, the end of the animation or a close click falls back to initFloatLucky.
 * Orientation handling is turned off 2000 ms after the window closes or is stopped.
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

class FirstLottieControl(private val lottieUrl: String,
                         private val luckyControl: BaseLuckControl)
    : LottieWindow.LottieWindowCallback(), ShakeDetector.ShakeListener {

    private var lottieWindow: LottieWindow? = null
    private var shakeDetector: ShakeDetector? = null
    private val handler = Handler()

    fun showLottie(operationView: ViewGroup) {
        // The window is created only once per instance; later calls return here.
        if (lottieWindow != null) return
        lottieWindow = LottieWindow(this).apply {
            showLottieAnimation(operationView, luckyControl.activity, lottieUrl)
            // 130 dp is converted to pixels for the current display and passed to loadAssets.
            val dp130 = JarEnv.dip2px(luckyControl.activity, 130f)
            loadAssets(lottieUrl,
                    dp130)
        }

        MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.lottie1_show")
    }

    override fun onClick2() {
        super.onClick2()
        onShakeTriggered()

        MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.lottie1_click")
    }

    override fun onLoadFailed() {
        luckyControl.initFloatLucky()
    }

    override fun onAnimationEnd2() {
        super.onAnimationEnd2()
        luckyControl.initFloatLucky()
    }

    override fun onClose(closeClicked: Boolean) {
        super.onClose(closeClicked)
        // A close-button click shows the float icon and closes the window. Any other close
        // unregisters the shake detector and schedules the orientation change.
        if (closeClicked) {
            luckyControl.initFloatLucky()
            lottieWindow?.closeWindow()

            MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.lottie1_close_click")
        } else {
            shakeDetector?.unregister()
            delayCloseOrientation()
        }
    }

    fun delayCloseOrientation() {
        // Earlier pending callbacks are dropped, so orientation is disabled 2000 ms after the
        // latest call only.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            OrientationManager.getInstance().setOrientationEnabled(false)
        }, 2000)

    }

    override fun onLoaded() {
        FestivalReqS.requestSetFirstAnimation()
        // After this, canShowFirstLottie is false, so later initFirstLottie calls do nothing.
        FestivalSetup.dismiss()

        if (shakeDetector == null) {
            shakeDetector = ShakeDetector(this, 3)
            shakeDetector?.apply { if (!isRegistered) register(luckyControl.activity) }
        }

        OrientationManager.getInstance().setOrientationEnabled(true)
    }

    override fun onShake() {
        // Shakes are ignored while a sign request is pending.
        if (lottieWindow != null && luckyControl.signRequest == null) {
            onShakeTriggered()

        }
    }

    fun stopLottie() {
        shakeDetector?.unregister()
        lottieWindow?.closeWindow()
        delayCloseOrientation()
    }

    fun vibrate2() {
        val vibrate = luckyControl.activity.getSystemService(Context.VIBRATOR_SERVICE)
        if (vibrate != null && vibrate is Vibrator) {
            // Vibrator.vibrate takes milliseconds, so this vibrates for 54 ms.
            vibrate.vibrate(54)
        }
    }

    fun onShakeTriggered() {
        luckyControl.initFloatLucky()
        vibrate2()
        lottieWindow?.closeWindow()

        luckyControl.stockData?.apply {
            // The third animation starts only when the page has a stock code; the float icon and
            // vibration happen either way.
            if (mStockCode != null) {
                MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.lottie1_shake")
                luckyControl.initThirdLottie()
            }
        }
    }

}
