/*
 * Event setup for the privilege row: registers a NavigateToRightsClick, so clicking the row calls
 * the owner's navigateToMyRights.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

/**
 * 【UI原子】特权容器事件原子
 */
internal class PrivilegeRowEvent(private val owner: UserCenterMyPrivilegeNew) : (DivEvent) -> Unit {
    override fun invoke(at: DivEvent) {
        at.click(NavigateToRightsClick(owner))
    }
}
