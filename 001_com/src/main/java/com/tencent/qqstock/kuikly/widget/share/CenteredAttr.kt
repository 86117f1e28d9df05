/*
 * Attribute block that centers a container's children on both axes.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivAttr

internal object CenteredAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.allCenter()
    }
}
