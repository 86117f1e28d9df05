/*
 * Stateless attribute block that sets a div's flex to 1f, so the div takes up the leftover row
 * space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.DivAttr

internal object Lv2DetailFlexAttr : Function1<DivAttr, Unit> {

    override fun invoke(attr: DivAttr) {

        attr.flex(1f)

    }

}
