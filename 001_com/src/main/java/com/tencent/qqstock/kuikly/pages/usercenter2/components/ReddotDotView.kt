/*
 * View builder for the red dot: a div with no children, styled only by ReddotDotAttr.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView

/**
 * 红点视图 View 原子
 */
class ReddotDotView(private val owner: UserCenterMyPrivilegeNew) : (DivView) -> Unit {
    override fun invoke(at: DivView) {
        at.attr(ReddotDotAttr(owner))
    }
}
