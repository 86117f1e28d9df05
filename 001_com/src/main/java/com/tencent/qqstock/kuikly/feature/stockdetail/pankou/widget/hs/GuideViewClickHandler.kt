/*
 * Handles a tap on the guide by reporting the tracking event first and then calling
 * onOpenLevel2Click.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 引导区点击处理：上报埋点后回调 onOpenLevel2Click（若已设置）。
 */
internal class GuideViewClickHandler(private val owner: Lv2PankouModuleView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        owner.reportEvent("hq.gegu_xiangqingye.deep_quote_apply_lv2_power_text_click")
        // When the callback is null, the tap only reports the event and does nothing else.
        owner.event.onOpenLevel2Click?.invoke()
    }
}
