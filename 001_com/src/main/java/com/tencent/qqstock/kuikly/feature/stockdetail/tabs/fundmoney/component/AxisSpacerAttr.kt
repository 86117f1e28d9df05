/*
 * Sets only flex_2(1f) on the spacer; it is given no width, height or content.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivAttr

internal object AxisSpacerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // 中间自动填充
        attr.flex_2(1f)
    }
}
