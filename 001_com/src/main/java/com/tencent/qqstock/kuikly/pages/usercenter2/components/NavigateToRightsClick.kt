/*
 * Click handler for the privilege row that ignores the click parameters and calls the owner's
 * navigateToMyRights on each click.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * 【UI原子】特权容器点击事件原子：跳转到我的权益
 */
internal class NavigateToRightsClick(private val owner: UserCenterMyPrivilegeNew) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        owner.navigateToMyRights()
    }
}
