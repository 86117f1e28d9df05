/*
 * Fixes a div's height at 12; as an object it is shared by every use.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object SpacerAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(12f)
    }
}
