/*
 * Click handler that ignores the click parameters and only calls the owner's navigateToMyRights.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.event.ClickParams

internal class NavigateRightsClick(private val owner: UserCenterMyPrivilegeNew) : (ClickParams) -> Unit {
    override operator fun invoke(it: ClickParams) {
        owner.navigateToMyRights()
    }
}
