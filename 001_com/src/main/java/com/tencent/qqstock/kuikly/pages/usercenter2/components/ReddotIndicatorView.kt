/*
 * Builds the right-hand indicator. It styles the container with ReddotIndicatorAttr, then adds one
 * child whose ReddotDotView style draws the dot.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 角标区域 View 原子（条件成立时创建，内含红点）
 */
class ReddotIndicatorView(private val owner: UserCenterMyPrivilegeNew) : (DivView) -> Unit {
    override fun invoke(at: DivView) {
        at.attr(ReddotIndicatorAttr(owner))

        at.View(ReddotDotView(owner))
    }
}
