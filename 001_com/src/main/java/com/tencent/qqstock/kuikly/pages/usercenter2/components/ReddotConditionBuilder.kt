/*
 * Content builder handed to vif: when the condition holds, it adds a single indicator view built
 * by ReddotIndicatorView for the same owner.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 角标区域 ConditionView 生成器（管理角标DivView创建）
 */
class ReddotConditionBuilder(private val owner: UserCenterMyPrivilegeNew) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(ReddotIndicatorView(owner))
    }
}
