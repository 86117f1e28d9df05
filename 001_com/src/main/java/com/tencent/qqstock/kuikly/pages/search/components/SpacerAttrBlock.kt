/*
 * Gives a div a fixed, unscaled width of 4 so it serves as a gap.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr

internal class SpacerAttrBlock : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(4f)
    }
}
