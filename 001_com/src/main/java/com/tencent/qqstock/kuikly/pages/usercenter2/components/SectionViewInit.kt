/*
 * Fills the header's stat section by applying LoginHeaderSightRowAttr's row attributes, then
 * running LoopItemInit once for each entry of LoginHeaderSightIndices(h).
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView

internal class SectionViewInit(private val h: UserCenterLoginHeader) : Function1<DivView, Unit> {

    override fun invoke(_this: DivView) {
        _this.attr { LoginHeaderSightRowAttr(h)(this) }

        _this.vforIndex(LoginHeaderSightIndices(h), LoopItemInit(h))
    }
}
