/*
 * A stateless singleton that makes children flow horizontally, positioned relatively so absolutely
 * placed children can anchor to it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal object ShareCardFooterRowAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
            attr.flexDirectionRow()
            attr.positionRelative()
    }
}
