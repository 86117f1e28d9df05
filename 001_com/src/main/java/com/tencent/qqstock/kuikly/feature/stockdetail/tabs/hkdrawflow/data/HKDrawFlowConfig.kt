/*
 * Constants used by the tab: the polling interval, a layout margin, counts, and the host and path
 * pairs that the view model concatenates to form its two request URLs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data

/**
 * 港股资金流配置
 */
object HKDrawFlowConfig {
    /** 自动轮询刷新间隔 (ms) */
    const val AUTO_REFRESH_INTERVAL: Int = 5000
    const val MARKET_UNIT: Double = 10000.0
    const val SECTION_MARGIN: Float = 8f
    const val ANALYSIS_DATA_COUNT: Int = 33
    /** hkAnalysis host */
    const val HK_ANALYSIS_HOST: String = "https://proxy.finance.qq.com/ifzqgtimg"
    const val HK_ANALYSIS_PATH: String = "/appstock/app/hkAnalysis/get"
    const val HKFF_HOST: String = "https://proxy.finance.qq.com"
    const val HKFF_PATH: String = "/cgi/cgi-bin/fundflow/hkff"
}
