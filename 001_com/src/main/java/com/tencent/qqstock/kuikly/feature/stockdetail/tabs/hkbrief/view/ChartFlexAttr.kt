/*
 * Singleton attribute block that sets flex 1, so the view fills the free space along its parent's
 * main axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.Attr

internal object ChartFlexAttr : Function1<Attr, Unit> {
    override fun invoke(attr: Attr) {
        attr.flex(1f)
    }
}
