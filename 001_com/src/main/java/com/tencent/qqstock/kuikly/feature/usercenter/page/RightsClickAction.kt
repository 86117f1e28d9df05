/*
 * On a tap on the rights row, it first lets the page handle the click, then reports a tracking
 * event through the report module.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.module.TPReportModule

internal class RightsClickAction(private val page: UserCenterPage) : () -> Unit {
    override fun invoke() {
        page.onClickRightsItemView()
        page.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.new_profile.my_rights_click")
    }
}
