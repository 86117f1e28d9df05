/*
 * Styles the indicator row so that it is centred in its parent, laid out horizontally and 3 units
 * high, with top and bottom margins.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.views.DivAttr

internal object PagerIndicatorViewBodyRowAttrHandler : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfCenter()
        attr.marginTop(3f)
        attr.marginBottom(8f)
        attr.height(3f)
        attr.flexDirectionRow()
    }
}
