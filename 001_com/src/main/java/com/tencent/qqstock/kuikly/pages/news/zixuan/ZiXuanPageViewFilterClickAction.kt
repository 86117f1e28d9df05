/*
 * Click handler for the filter control; it records a custom analytics event first, then opens the
 * drop-down menu.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewFilterClickAction(private val page: ZiXuanPageView) :
    Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.zixuntab_zixuantab.shaixuan_click")
        // Setting this flag makes ZiXuanPageViewNotDropDownShowing return false.
        page.dropDownMenuShowing = true
    }
}
