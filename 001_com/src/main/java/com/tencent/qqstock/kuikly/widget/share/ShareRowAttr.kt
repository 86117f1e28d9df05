package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivAttr

/**
 * The share targets row (ShareRow): its columns spread with space around them.
 */
internal object ShareRowAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.justifyContentSpaceAround()
    }
}
