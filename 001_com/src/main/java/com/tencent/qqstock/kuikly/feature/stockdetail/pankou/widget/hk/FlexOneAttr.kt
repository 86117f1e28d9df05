/*
 * Stateless style that gives a view flex weight 1, so it absorbs the space left over.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr

internal object FlexOneAttr : Function1<DivAttr, Unit> {
    override fun invoke(t: DivAttr) {
        t.flex(1f)
    }
}
