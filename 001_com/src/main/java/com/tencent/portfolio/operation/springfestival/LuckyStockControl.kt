/*
 * Drives the lucky-sign feature for a single stock page and ties BaseLuckControl's state to
 * festival notifications. startIfEligible checks the stock and login conditions, registers for
 * FestivalNotifier and shows either the first lottie or the floating button. Stock changes,
 * visibility checks and detaching either retry that start or tear everything down through
 * recordFailure, which runs once because of the hidden flag.
 */
package com.tencent.portfolio.operation.springfestival

import android.app.Activity
import android.view.ViewGroup
import com.tencent.portfolio.common.data.BaseStockData

internal class LuckyStockControl(
    override val activity: Activity,
    override val stockOperationView: ViewGroup)
    : BaseLuckControl(activity, stockOperationView), FestivalCallback {
    private var lastCheckTime: Long = 0

    /**
     * Returns at once if animationEnabled is already true, which reset() sets. The market check
     * and the login check both come before registering the callback.
     */
    fun startIfEligible() {
        if (this.animationEnabled) {
            return
        }
        if (!LuckLogicUtils.isSupportedMarket(stockData)) {
            return
        }
        if (!FestivalSetup.isEnabledForLogin()) {
            return
        }
        FestivalNotifier.INSTANCE.addCallback(this)
        // Seconds since the epoch. onVisibilityCheck only retries within 2 seconds of this moment.
        lastCheckTime = System.currentTimeMillis() / 1000
        if (FestivalSetup.canShowFirstLottie()) {
            initFirstLottie()
        } else {
            initFloatLucky()
        }
    }

    fun onStockChanged(newStock: BaseStockData?) {
        // A null stock or a null code leaves stockData unchanged but still releases and updates
        // visibility. The same code returns before any of that.
        if (newStock != null && newStock.mStockCode != null) {
            if (newStock.mStockCode.equals(this.stockData?.mStockCode)) {
                return
            }
            stockData = newStock
        }
        release()    // 切换股票后先关闭动画播放
        if (floatLucky != null) {
            floatLucky!!.setVisible(LuckLogicUtils.isSupportedMarket(stockData))
        }
    }

    fun reset() {
        this.animationEnabled = true
        initFloatLucky()
        initSecondLottie()
        FestivalNotifier.INSTANCE.addCallback(this)
    }

    fun onVisibilityCheck() {
        if (!FestivalSetup.isEnabledForLogin()) {
            recordFailure()
            return
        }
        // 满足重试条件:缓存了上次值,当前没有展示
        val show = (firstLottieControl != null || secondLottieControl != null
                || floatLucky != null)
        val currentTime = System.currentTimeMillis() / 1000
        if (!show && (currentTime - lastCheckTime) < 2) {
            startIfEligible()
        }
    }

    fun onDetached() {
        recordFailure()
    }

    override fun onFestivalChanged() {
        onVisibilityCheck()
    }

    /**
     * The hidden flag makes this run at most once: it releases animations, dismisses the float and
     * unregisters from the notifier.
     */
    override fun recordFailure() {
        if (this.hidden) {
            return
        }
        this.hidden = true
        release()
        if (floatLucky != null) {
            floatLucky!!.dismiss()
        }
        FestivalNotifier.INSTANCE.removeCallback(this)
    }
}
