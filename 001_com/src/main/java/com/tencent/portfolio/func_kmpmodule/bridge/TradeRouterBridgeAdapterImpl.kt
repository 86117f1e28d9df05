/*
 * Answers bridge queries about the app theme and the rise/fall display mode, and opens trade H5
 * pages through the TradeHsComponent fetched from MDMG. The theme is "dark" only for the black
 * skin state and "light" otherwise. Navigation does nothing unless platformContext is an Android
 * Context, and the page is then opened on the main thread.
 */
package com.tencent.portfolio.func_kmpmodule.bridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.tradex.TradeHsComponent
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus
import com.tencent.portfolio.skin.SkinConfig
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TradeRouterBridgeAdapter

/**
 * TradeRouter Bridge 侧实现。
 *  - 皮肤态 / 涨跌色取自 [SkinConfig]、[BaseUtilsRunningStatus]
 *  - 交易页跳转走 [MDMG]
 */
public class TradeRouterBridgeAdapterImpl : TradeRouterBridgeAdapter {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getAppTheme(): String {
        return if (SkinConfig.getSkinState(null) == "skin_state_black") {
            "dark"
        } else {
            "light"
        }
    }

    override fun getFlucShowMode(): String {
        // 显示模式为 0 时输出 "0"，其余一律输出 "1"
        return if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) "0" else "1"
    }

    override fun navigateToTradeWeb(url: String?, title: String?, platformContext: Any?) {
        // title 为空时以空串透传
        val context = platformContext as? Context ?: return
        runOnMainThread {
            val tradeComp = MDMG.getComponent(TradeHsComponent::class.java) as TradeHsComponent
            tradeComp.openTradeH5Page(context, url, title.orEmpty())
        }
    }

    /**
     * Runs the block inline when already on the main looper, so the call stays synchronous there;
     * from any other thread it is posted to mainHandler and runs later.
     */
    private fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post { block() }
        }
    }
}
