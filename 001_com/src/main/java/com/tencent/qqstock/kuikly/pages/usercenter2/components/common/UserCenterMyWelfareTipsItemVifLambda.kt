/*
 * Fills a ConditionView with a single View whose contents come from
 * UserCenterMyWelfareTipsItemRowLambda for the same item.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class UserCenterMyWelfareTipsItemVifLambda(
    private val item: UserCenterMyWelfareTipsItem
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(UserCenterMyWelfareTipsItemRowLambda(item))
    }
}
