/*
 * An attribute block that sets nothing, so the div keeps its default layout.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal object EmptyDivAttr : Function1<DivAttr, Unit> {

    override fun invoke(p1: DivAttr) {
    }

}
