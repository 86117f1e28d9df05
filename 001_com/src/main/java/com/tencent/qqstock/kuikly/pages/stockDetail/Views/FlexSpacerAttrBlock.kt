/*
 * Centers a div on its parent's cross axis and gives it flex 1, so it grows into leftover space.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal object FlexSpacerAttrBlock : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfCenter()
        attr.flex(1f)
    }
}
