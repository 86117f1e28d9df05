/*
 * Column layout: weight 39, vertical stack, children aligned to the end edge.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal object FenjiaLevel2ProportionColumnAttr : ((DivAttr) -> Unit) by fun DivAttr.() {
    flex(39f)
    flexDirectionColumn()
    alignItemsFlexEnd()
}
