/*
 * Registers NavigateRightsClick on a div's click event, so every rights item triggers the same
 * owner navigation whatever its index.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal class RightClickEvent(private val owner: UserCenterMyPrivilegeNew) : (DivEvent) -> Unit {
    override operator fun invoke(event: DivEvent) {
        event.click(NavigateRightsClick(owner))
    }
}
