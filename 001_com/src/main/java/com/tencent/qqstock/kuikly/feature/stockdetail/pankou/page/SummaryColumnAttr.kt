/*
 * A shared attribute setter that stretches a container across its parent's cross axis and stacks
 * its children vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal object SummaryColumnAttr : ((DivAttr) -> Unit) {
    override fun invoke(p1: DivAttr) {
        p1.alignSelfStretch()
        p1.flexDirectionColumn()
    }
}
