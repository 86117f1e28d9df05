/*
 * Constants for the HS financial report tab: a search endpoint, a report count endpoint, three
 * sub-type codes and non-clickable row titles.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

object HSFinancialReportConst {
    const val SEARCH_URL = "https://proxy.quotes.example/stock/corp/cwbb/search"
    const val REPORT_COUNT_URL = "https://proxy.quotes.example/appstock/app/investRate/getReportType"

    val REPORT_SUB_TYPES = listOf("lrb", "zcfz", "xjll")
    val NO_CLICK_TITLES = listOf("公司名称", "公司简况")
}
