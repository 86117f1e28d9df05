/*
 * Decides whether a broker tool entry is offered for a stock and runs the click flow behind it. A
 * click resolves the selected broker and that broker's tool config for the stock. It then asks
 * TradeBrokerUserSettingManager for the sign status. Unsigned users get the sign page, and signed
 * users get the tool page, either full screen or embedded. Callbacks may arrive after the host
 * page is gone, so each one re-checks the context before opening anything. Opening a tool page
 * writes mEmbedScreen on the shared broker object, so the most recent open decides that flag.
 */
package com.tencent.portfolio.tradex.hs.manager

import android.content.Context
import android.view.View
import android.widget.Toast
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.tradex.BrokerToolDisplayInfo
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter
import com.tencent.portfolio.tradex.hs.dispatch.TradeRecoverManager
import com.tencent.portfolio.tradex.hs.interfaces.OpenTradePageModeListener
import com.tencent.portfolio.tradex.hs.interfaces.TradeWebViewStatusListener
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData
import com.tencent.portfolio.tradex.util.TradeCompat
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils

object TradeBrokerToolManager {

    private const val TAG = "BrokerTool"
    /**
     * Values sent as the "market" query parameter, chosen from the stock code's market prefix by
     * convertMarketToTrade.
     */
    private const val TRADE_MARKET_SZ = "0"
    private const val TRADE_MARKET_SH = "1"
    private const val TRADE_MARKET_BJ = "13"

    /**
     * True exactly when getSupportedConfig returns a config, so the entry and
     * getBrokerToolDisplayInfo agree for the same broker and stock.
     */
    fun shouldShowBrokerToolEntry(stock: BaseStockData?): Boolean {
        return getSupportedConfig(stock) != null
    }

    fun getBrokerToolDisplayInfo(stock: BaseStockData?): BrokerToolDisplayInfo? {
        // Null stock or no supported tool gives null; otherwise the config's title, icon, guide
        // text and bubble storage key are packed for the caller.
        val config = getSupportedConfig(stock) ?: return null
        return BrokerToolDisplayInfo(
            config.title,
            config.iconResId,
            config.guideText,
            TradeBrokerToolConfig.getBubbleStorageKey(config)
        )
    }

    private fun getSupportedConfig(stock: BaseStockData?): BrokerToolConfigItem? {
        // A null stock short-circuits before any broker lookup.
        if (stock == null) return null
        val brokerId = TradeHSBrokerManager.INSTANCE.getSelectBrokerId()
        val config = TradeBrokerToolConfig.getSupportedTool(brokerId, stock)

        // Logs only for brokers that have at least one tool, so brokers without tools produce no
        // log on every check.
        if (TradeBrokerToolConfig.getToolsForBroker(brokerId).isNotEmpty()) {
            if (config != null) {
                QLog.d(TAG, "show entry = true. broker=$brokerId, tool=${config.toolKey}, stock=${stock.getStockCodeStr()}")
            } else {
                QLog.d(TAG, "show entry = false: broker=$brokerId has tool but stock not supported. stock=${stock.getStockCodeStr()}")
            }
        }
        return config
    }

    /**
     * Checks run in this order: stock, selected broker, then supported tool. Each failure only
     * logs and returns, so the user sees no feedback on these aborts.
     */
    fun onBrokerToolEntryClick(context: Context, stock: BaseStockData?, embedAnchorView: View?) {
        if (stock == null) {
            QLog.d(TAG, "onClick abort: stock is null")
            return
        }
        val brokerInfo = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()
        if (brokerInfo == null) {
            QLog.d(TAG, "onClick abort: no selected broker")
            return
        }
        // The config is resolved again at click time from the selected broker info's ID, not taken
        // from what was shown earlier.
        val config = TradeBrokerToolConfig.getSupportedTool(brokerInfo.mBrokerID, stock)
        if (config == null) {
            QLog.d(TAG, "onClick abort: no supported tool. broker=${brokerInfo.mBrokerID}, stock=${stock.getStockCodeStr()}")
            return
        }

        // The click is reported before the sign status query, so it counts even when the status
        // later turns out unavailable or the page is gone.
        reportClick(config, stock)
        QLog.d(TAG, "onClick: broker=${brokerInfo.mBrokerID}, tool=${config.toolKey}, stock=${stock.getStockCodeStr()}, query sign status")

        // The callback may run later, after a network fetch, so the host page can already be
        // destroyed when it fires.
        TradeBrokerUserSettingManager.getSignStatus(brokerInfo, config) { signStatus ->
            QLog.d(TAG, "onClick sign status=$signStatus, tool=${config.toolKey}")
            if (isPageGone(context, "onClick sign status")) return@getSignStatus
            when (signStatus) {
                TradeBrokerUserSettingManager.SignStatus.UNSIGNED -> {
                    openSignPage(context, brokerInfo, config)
                }

                TradeBrokerUserSettingManager.SignStatus.SIGNED -> {
                    openToolPage(context, brokerInfo, config, stock, embedAnchorView)
                }

                // Unavailable covers both a failed fetch and a missing sign field; it is the only
                // outcome here that shows a toast.
                TradeBrokerUserSettingManager.SignStatus.UNAVAILABLE -> {
                    QLog.d(TAG, "onClick: sign status unavailable, toast retry")
                    Toast.makeText(context, "暂时无法获取，请稍后重试", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun tryRefreshUserSettingOnResume() {
        QLog.d(TAG, "tryRefreshUserSettingOnResume: prepare usersetting on stock detail appear")
        // Only logs and delegates to the preload in TradeWebViewModeManager; no state in this
        // object changes.
        TradeWebViewModeManager.preloadRequestUserSetting()
    }


    private fun openSignPage(context: Context, broker: BrokerInfoData, config: BrokerToolConfigItem) {
        QLog.d(TAG, "openSignPage: open full screen sign page. broker=${broker.mBrokerID}, tool=${config.toolKey}")
        // Sign URL is buildBrokerUrl(broker, false) followed by config.signPath, with
        // config.signQuerys appended as query parameters; the page is titled with the broker name.
        val signUrl = WebViewTransactionUtils.appendQueryParams(
            WebViewTransactionUtils.buildBrokerUrl(broker, false) + config.signPath, config.signQuerys
        )
        TradeHSRouter.openPageWithTitle(context, signUrl, broker.mBrokerName)
    }

    private fun openToolPage(
        context: Context, broker: BrokerInfoData, config: BrokerToolConfigItem, stock: BaseStockData,
        embedAnchorView: View?
    ) {
        // All three conditions must hold to consider embedding: no old-page recovery, no margin
        // mode, and embedding supported. If any fails, the mode manager is not asked and the tool
        // opens full screen.
        if (!TradeRecoverManager.getIsRecoverOldTradePageActivity() && !broker.isMarginTradeMode() && TradeRecoverManager.isSupportTradeEmbed()) {
            TradeWebViewModeManager.selectOpenTradePageMode(context, object : OpenTradePageModeListener {
                // The normal mode maps to full screen and the simulation mode maps to the embedded
                // screen; each callback re-checks the page first.
                override fun onNormalTradeModeOpened() {
                    if (isPageGone(context, "openToolPage full screen")) return
                    QLog.d(TAG, "openToolPage: mode decision -> full screen")
                    openToolFullScreen(context, broker, config, stock)
                }

                override fun onSimulationTradeModeOpened() {
                    if (isPageGone(context, "openToolPage embed screen")) return
                    QLog.d(TAG, "openToolPage: mode decision -> embed screen")
                    openToolEmbedScreen(context, broker, config, stock, embedAnchorView)
                }
            })
            return
        }

        QLog.d(TAG, "openToolPage: hit general limit (recoverOldPage/margin/notSupportEmbed), fallback full screen")
        openToolFullScreen(context, broker, config, stock)
    }

    /** 判断宿主页面是否已销毁 **/
    private fun isPageGone(context: Context, scene: String): Boolean {
        // The scene label shows in the log which asynchronous step was dropped.
        if (TradeCompat.isContextGone(context)) {
            QLog.d(TAG, "$scene abort: activity destroyed")
            return true
        }
        return false
    }

    private fun openToolFullScreen(context: Context, broker: BrokerInfoData, config: BrokerToolConfigItem, stock: BaseStockData) {
        QLog.d(TAG, "openToolFullScreen: tool=${config.toolKey}")
        // Reset before opening, so a full-screen open that follows an earlier embedded one does
        // not keep the embed flag.
        broker.mEmbedScreen = false
        TradeHSRouter.openPageWithTitle(context, buildToolUrl(broker, config, stock), broker.mBrokerName)
    }

    private fun openToolEmbedScreen(context: Context, broker: BrokerInfoData, config: BrokerToolConfigItem, stock: BaseStockData, embedAnchorView: View?) {
        // Without an anchor view there is nowhere to embed, so the flow falls back to full screen,
        // which also resets mEmbedScreen.
        if (embedAnchorView == null) {
            QLog.d(TAG, "openToolEmbedScreen: no anchor view, fallback full screen")
            openToolFullScreen(context, broker, config, stock)
            return
        }
        QLog.d(TAG, "openToolEmbedScreen: open embed screen. tool=${config.toolKey}")
        // Set before buildToolUrl, so the flag is already true when the URL is built and the
        // embedded screen is shown.
        broker.mEmbedScreen = true
        val url = buildToolUrl(broker, config, stock)
        TradeEmbedScreenManager.getInstance().show(context, embedAnchorView, url, true, object : TradeWebViewStatusListener {
            override fun onWebViewReady() {
            }

            override fun onWebViewUrlLoaded(url: String, view: View) {
            }
        })
    }

    private fun buildToolUrl(broker: BrokerInfoData, config: BrokerToolConfigItem, stock: BaseStockData): String {
        // URL is buildBrokerUrl(broker, true) plus config.toolPath, with scode, market and an
        // empty name added as parameters. A null stock code gives empty scode and market values.
        val originUrl = WebViewTransactionUtils.buildBrokerUrl(broker, true)
        val params = HashMap<String, String>().apply {
            this["scode"] = stock.mStockCode?.toString(11) ?: ""
            this["market"] = convertMarketToTrade(stock)
            this["name"] = ""
        }
        return WebViewTransactionUtils.appendQueryParams(originUrl + config.toolPath, params)
    }

    private fun convertMarketToTrade(stock: BaseStockData): String {
        // The prefix is compared ignoring case. For example, "SH" gives "1" and "bj" gives "13",
        // while a null code or any other prefix gives an empty string.
        val marketPrefix = stock.mStockCode?.marketPrefix ?: return ""
        return when {
            "sz".equals(marketPrefix, ignoreCase = true) -> TRADE_MARKET_SZ
            "sh".equals(marketPrefix, ignoreCase = true) -> TRADE_MARKET_SH
            "bj".equals(marketPrefix, ignoreCase = true) -> TRADE_MARKET_BJ
            else -> ""
        }
    }

    private fun reportClick(config: BrokerToolConfigItem, stock: BaseStockData) {
        // Sends the config's click report ID with the stock code string under the key "stockid".
        MDMG.getBossReportComponent().reportEvent(config.clickReportId, "stockid", stock.getStockCodeStr())
    }
}
