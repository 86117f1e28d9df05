/*
 * Groups endpoint URLs and fixed lists for the US financial report screens. The segment title and
 * key lists each hold three entries, and the key comment ties each key to a title, so their order
 * must stay aligned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

object USFinancialReportConst {

    const val FINANCIAL_REPORT_URL = "https://stockapi.example/appstock/us/usfin/search"

    const val YLYC_URL = "https://stockapi.example/appstock/app/hkStockinfo/ylyc"

    const val EARNINGS_DISCLOSURE_URL = "https://stockapi.example/appstock/us/usfin/info"

    const val EARNINGS_DISCLOSURE_LIST_URL = "https://stockapi.example/appstock/us/usfin/sliders"

    // 线段 Tab 标题
    val SEGMENT_TITLES = listOf("每股收益", "营业收入", "净利润")

    // 线段 Tab 对应的 key
    val SEGMENT_KEYS = listOf("EPS", "Sales", "NET")

    // 报表子类型
    val REPORT_SUB_TYPES = listOf("income", "balance", "cash")

    // 无需添加点击事件的header
    val NO_CLICK_TITLES = listOf(
        "公司名称",
        "公司简况"
    )
}
