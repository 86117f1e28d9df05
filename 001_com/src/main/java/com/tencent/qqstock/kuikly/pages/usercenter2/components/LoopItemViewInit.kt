package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class LoopItemViewInit(private val h: UserCenterLoginHeader, private val k: Int) : Function1<DivView, Unit> {
    override fun invoke(_this: DivView) {
        // Item attributes are set before the content child and the optional divider are added.
        _this.attr { LoopItemAttrInit(this) }
        _this.View() { LoginHeaderSightCell(h, k)(this) }

        // The divider is added only when LoopConditionInit(k) holds for this item's index.
        _this.vif(LoopConditionInit(k), DividerConditionInit(h) )
    }
}

/**
 * The joining pieces the item calls and the tree does not hold, from their names and types: the
 * item's attr lays its stat cell (which takes the free width) and its divider out in a row.
 */
internal object LoopItemAttrInit : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}

/** The divider follows every stat but the last of the header's four (sightInfo). */
internal class LoopConditionInit(private val k: Int) : () -> Boolean {
    override fun invoke(): Boolean = k < 3
}
