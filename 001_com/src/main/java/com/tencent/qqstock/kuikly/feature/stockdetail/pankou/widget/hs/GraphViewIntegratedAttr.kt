/*
 * Stateless attribute block that stretches a container across its parent and stacks its children
 * vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

internal object GraphViewIntegratedAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.flexDirectionColumn()
    }
}
