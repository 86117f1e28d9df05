/*
 * Shared singleton attribute block that makes a Div take the remaining flex space and stretch
 * across the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr

internal object SearchFlexFillAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1.0f)
        attr.alignSelfStretch()
    }
}
