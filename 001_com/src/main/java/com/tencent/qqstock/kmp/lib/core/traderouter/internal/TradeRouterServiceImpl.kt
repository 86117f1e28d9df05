/*
 * Builds trade web page URLs and opens them through the platform bridge. Each call to
 * createUrlBuilder yields a fresh TradeWebUrlBuilderImpl whose common-parameter lambda calls back
 * into getCommonParams, so theme, display mode and broker fields are read when the URL is built,
 * not when the builder is made. The navigate methods log the final URL and pass it to
 * bridgeAdapter, and navigateToTradeWebWithConfig may first resolve a missing base URL from
 * brokerService.
 */
package com.tencent.qqstock.kmp.lib.core.traderouter.internal

import com.tencent.qqstock.kmp.lib.core.broker.api.BoundBrokerInfoDto
import com.tencent.qqstock.kmp.lib.core.broker.api.BrokerService
import com.tencent.qqstock.kmp.lib.core.log.Log
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TradeRouterBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.traderouter.api.TradeCommonParamsDto
import com.tencent.qqstock.kmp.lib.core.traderouter.api.TradeRouteConfigDto
import com.tencent.qqstock.kmp.lib.core.traderouter.api.TradeRouterService
import com.tencent.qqstock.kmp.lib.core.traderouter.api.TradeWebUrlBuilder

/**
 * 交易路由服务实现
 *
 * 内部实现，持有 [TradeRouterBridgeAdapter] 进行平台导航调用。
 */
class TradeRouterServiceImpl(
    private val bridgeAdapter: TradeRouterBridgeAdapter,
    private val brokerService: BrokerService,
) : TradeRouterService {

    companion object {
        private const val TAG = "TradeRouterService"
    }

    /**
     * A new builder per call keeps settings from carrying over between URLs, since the builder
     * holds state and is not reset after build.
     */
    override fun createUrlBuilder(): TradeWebUrlBuilder {
        return TradeWebUrlBuilderImpl(
            commonParamsProvider = { brokerId -> getCommonParams(brokerId) }
        )
    }

    override fun buildTradeWebUrl(
        baseUrl: String,
        hashPath: String?,
        queryParams: Map<String, String>?,
        brokerId: String?
    ): String {
        // Only non-null arguments are applied. Common params stay on because the builder adds them
        // by default, so the result carries theme and broker fields unless the base URL already
        // has those keys.
        val builder = createUrlBuilder()
            .setBaseUrl(baseUrl)

        hashPath?.let { builder.setHashPath(it) }
        queryParams?.let { builder.addQueryParams(it) }
        brokerId?.let { builder.setBrokerId(it) }

        return builder.build()
    }

    override fun navigateToTradeWeb(url: String, title: String?, platformContext: Any?) {
        Log.i(TAG, "navigateToTradeWeb: url=$url, title=$title")
        bridgeAdapter.navigateToTradeWeb(url, title, platformContext)
    }

    override fun navigateToTradeWebWithConfig(config: TradeRouteConfigDto, platformContext: Any?) {
        // A blank config.baseUrl falls back to the broker's entry URL: the named broker when
        // brokerId is given, otherwise the current one.
        val baseUrl = config.baseUrl.ifEmpty { getBrokerEntry(config.brokerId) }
        // If no broker is found or its entry is empty, this logs a warning and returns without
        // navigating.
        if (baseUrl.isEmpty()) {
            Log.w(TAG, "navigateToTradeWebWithConfig failed: baseUrl is empty, brokerId=${config.brokerId}, hashPath=${config.hashPath}")
            return
        }

        // Unlike buildTradeWebUrl, this path applies the config's common-param switch, fragment
        // search params and custom common params.
        val builder = createUrlBuilder()
            .setBaseUrl(baseUrl)
            .setAutoAddCommonParams(config.autoAddCommonParams)

        config.hashPath?.let { builder.setHashPath(it) }
        config.queryParams?.let { builder.addQueryParams(it) }
        config.searchParams?.let { builder.addSearchParams(it) }
        config.brokerId?.let { builder.setBrokerId(it) }
        config.customCommonParams?.let { builder.addCustomCommonParams(it) }

        val url = builder.build()
        Log.i(TAG, "navigateToTradeWebWithConfig: url=$url, title=${config.title}")
        bridgeAdapter.navigateToTradeWeb(url, config.title, platformContext)
    }

    /**
     * Returns "" when the lookup finds no broker, which the caller treats as a failure.
     */
    private fun getBrokerEntry(brokerId: String?): String {
        return if (brokerId != null) {
            brokerService.getBrokerByCode(brokerId)?.brokerEntry ?: ""
        } else {
            brokerService.getCurrentBroker()?.brokerEntry ?: ""
        }
    }

    /**
     * 获取公共参数
     *
     * 从 bridgeAdapter 和 brokerService 组装公共参数。
     */
    private fun getCommonParams(brokerId: String?): TradeCommonParamsDto {
        val theme = bridgeAdapter.getAppTheme()
        val flucShowMode = bridgeAdapter.getFlucShowMode()

        // Picks the broker the same way as getBrokerEntry: the explicit code first, else the
        // current broker.
        val broker = if (brokerId != null) {
            brokerService.getBrokerByCode(brokerId)
        } else {
            brokerService.getCurrentBroker()
        }
        // accountMode is only read from bound brokers, so any other broker type, or no broker at
        // all, falls back to "0".
        val boundBroker = broker as? BoundBrokerInfoDto

        // qsId prefers the brokerId passed in. An id with no matching broker still fills qsId,
        // while the other broker fields take their defaults, such as cdnDomainType "1" and
        // h5BuildVersion "".
        return TradeCommonParamsDto(
            theme = theme,
            qsId = brokerId ?: broker?.dealerCode ?: "",
            flucShowMode = flucShowMode,
            accountMode = boundBroker?.accountMode ?: "0",
            cdnDomainType = broker?.cdnDomainType ?: "1",
            h5BuildVersion = broker?.buildH5Ver ?: ""
        )
    }
}
