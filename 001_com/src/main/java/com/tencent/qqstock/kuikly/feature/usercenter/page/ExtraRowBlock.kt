/*
 * Adds a user-center row to the given conditional view and hands its setup to an ExtraRowInit
 * built around the same page.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.usercenter.component.userCenterRowItem

internal class ExtraRowBlock(private val page: UserCenterPage) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.userCenterRowItem(ExtraRowInit(page))
    }
}
