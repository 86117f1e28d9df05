/*
 * Reports the first scroll of the list through the module view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.ScrollParams

/**
 * 千档List滚动事件（仅上报一次）
 */
internal class PankouListScrollHandler(private val view: Lv2PankouModuleView) : (ScrollParams) -> Unit {
    override fun invoke(it: ScrollParams) {
        // The flag lives on the module view, so it stays set across handler instances and every
        // later scroll skips the report.
        if (!view.pankouListScrollReported) {
            view.pankouListScrollReported = true
            view.reportEvent("hq.gegu_xiangqingye.deep_quote_thousand_level_scrolled")
        }
    }
}
