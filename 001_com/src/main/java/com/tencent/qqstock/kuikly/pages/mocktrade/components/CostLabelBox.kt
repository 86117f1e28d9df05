/*
 * Builds a bordered box holding the 成本 label: CostLabelBoxAttr styles the outer View and
 * CostLabelText fills its text child.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 成本标签盒子（带边框的"成本"标签）
 */
internal fun ViewContainer<*, *>.CostLabelBox(share: PopupShare) {
    View {
        attr { CostLabelBoxAttr(share) }
        addText { CostLabelText(share) }
    }
}
