/*
 * On click, this sends a custom tracking event through the module acquired as
 * KuiklyBridgeReportModule, then shows the dropdown.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class ZiXuanPageViewBody_1_1_3_3_1_4_1(
    private val view: ZiXuanPageView
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        view.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("news.zixuntab_zixuantab.shaixuan_click")
        // Once this is true, ZiXuanPageViewBody_1_1_2 returns false.
        view.dropDownMenuShowing = true
    }
}
