/*
 * Singleton attribute block that centers a div's children on both axes.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivAttr

internal object SpacerCenterAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.allCenter()
    }
}
