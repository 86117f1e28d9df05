/*
 * Body of a conditional branch: when the vif condition holds, it adds one divider View to the
 * ConditionView and styles it with DividerViewInit for the same header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class DividerConditionInit(private val h: UserCenterLoginHeader) : Function1<ConditionView, Unit> {
    override fun invoke(_this: ConditionView) {
        _this.View() { DividerViewInit(h)(this) }
    }
}
