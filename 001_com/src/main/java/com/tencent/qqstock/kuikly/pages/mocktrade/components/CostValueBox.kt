/*
 * Builds the amount box beside the 成本 label: CostValueBoxAttr adds the left gap, and CostValueText
 * sets text that does not depend on share.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 成本值盒子
 */
internal fun ViewContainer<*, *>.CostValueBox(share: PopupShare) {
    View {
        attr { CostValueBoxAttr(share) }
        addText { CostValueText() }
    }
}
