/*
 * Shows a third-stage Lottie popup, 130 dp wide, at most once per instance and reports a show
 * event. A click in the popup opens the jump page through LuckLogicUtils. So does the end of its
 * animation, when luckyControl.animationEnabled is false. Every close clears luckyControl's
 * reference if it still points here. Only a close-button click also closes the window and reports
 * that click.
 */
package com.tencent.portfolio.operation.springfestival

import android.view.ViewGroup
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.utils.LottieWindow

class ThirdLottieControl(private val lottieUrl: String,
                         private val luckyControl: BaseLuckControl) : LottieWindow.LottieWindowCallback() {
    private var lottieWindow: LottieWindow? = null

    /**
     * 展示三次弹窗
     */
    fun showLottie(operationView: ViewGroup) {
        if (lottieWindow == null) {
            lottieWindow = LottieWindow(this)
            lottieWindow!!.showLottieAnimation(
                operationView,
                luckyControl.activity, lottieUrl
            )
            val widthDp = 130f
            val widthPx = JarEnv.dip2px(
                luckyControl.activity, widthDp
            )
            lottieWindow!!.loadAssets(lottieUrl, widthPx)
            MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.lottie3_show")
        }
    }

    /**
     * Unlike the second popup, this one clears the reference on both kinds of close.
     */
    override fun onClose(isClickCloseButton: Boolean) {
        super.onClose(isClickCloseButton)
        if (isClickCloseButton) {
            lottieWindow?.closeWindow()
            MDMG.getBossReportComponent().reportEvent("act.chineseNewYear.lottie3_close_click")
        }
        if (luckyControl.thirdLottieControl == this) {
            luckyControl.thirdLottieControl = null
        }
    }

    override fun onAnimationEnd2() {
        super.onAnimationEnd2()
        if (!luckyControl.animationEnabled) {
            LuckLogicUtils.openJumpPage(luckyControl, "")
        }
    }

    /**
     * super is not called, so a click only opens the jump page.
     */
    override fun onClick2() {
        LuckLogicUtils.openJumpPage(luckyControl, "")
    }

    /**
     * Does nothing if showLottie was never called, since lottieWindow is then still null.
     */
    fun dismiss() {
        lottieWindow?.closeWindow()
    }
}
