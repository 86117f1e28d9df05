/*
 * A stateless, reusable attr lambda whose only effect is to centre the contents of the DivAttr it
 * is applied to.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivAttr

internal object VideoSetItemAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.apply {
            allCenter()
        }
    }
}
