package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class LoopItemViewInit(private val h: UserCenterLoginHeader, private val k: Int) : Function1<DivView, Unit> {
    override fun invoke(_this: DivView) {
        // Item attributes are set before the content child and the optional divider are added.
        _this.attr { LoopItemAttrInit(this) }
        _this.View() { LoopItemContentInit(h, k)(this) }

        // The divider is added only when LoopConditionInit(k) holds for this item's index.
        _this.vif(LoopConditionInit(k), DividerConditionInit(h) )
    }
}
