/*
 * Fixes a div's height at 20; as an object it is shared by every use.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object GapAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(20f)
    }
}
