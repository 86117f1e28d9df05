/*
 * Applies alignItemsCenter to whichever DivAttr this shared object is invoked on.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr

object AlertAlignCenterAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignItemsCenter()
    }
}
