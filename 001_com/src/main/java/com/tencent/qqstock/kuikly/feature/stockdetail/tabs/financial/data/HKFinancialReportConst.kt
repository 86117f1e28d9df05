/*
 * Constants for the HK financial report tab. They include two request endpoints, three segment
 * titles with three matching keys, report sub-type codes and row titles marked not clickable.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

object HKFinancialReportConst {
    const val YLYC_URL = "https://proxy.quotes.example/appstock/app/hkStockinfo/ylyc"

    const val SUMARY_URL = "https://proxy.quotes.example/stock/corp/hkmoney/sumary"

    val SEGMENT_TITLES = listOf("每股收益", "营业收入", "净利润")
    val SEGMENT_KEYS = listOf("EPS", "Sales", "NET")
    val REPORT_SUB_TYPES = listOf("zcfz", "zhsy", "xjll")
    val NO_CLICK_TITLES = listOf("公司名称", "公司简况")
}
