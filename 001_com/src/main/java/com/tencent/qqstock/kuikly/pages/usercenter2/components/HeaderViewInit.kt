/*
 * Builds the header's root DivView. It sets the root's attributes and click events first, then
 * appends three child views in this order: the header block, the tail, and the stat section from
 * SectionViewInit.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class HeaderViewInit(private val h: UserCenterLoginHeader) : Function1<DivView, Unit> {

    override fun invoke(_this: DivView) {
        _this.attr { HeaderAttrInit(this) }
        _this.event { HeaderEventInit(h)(this) }

        _this.View() { HeaderBlockInit(h)(this)  }
        _this.View() { HeaderTailInit(h)(this)  }

        _this.View() { SectionViewInit(h)(this) }
    }
}
