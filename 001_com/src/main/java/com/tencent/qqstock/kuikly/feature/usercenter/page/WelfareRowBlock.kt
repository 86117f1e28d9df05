/*
 * Adds the welfare row to the given conditional view and hands its setup to a WelfareRowInit that
 * carries the same page forward.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.usercenter.component.userCenterRowItem

internal class WelfareRowBlock(private val page: UserCenterPage) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.userCenterRowItem(WelfareRowInit(page))
    }
}
