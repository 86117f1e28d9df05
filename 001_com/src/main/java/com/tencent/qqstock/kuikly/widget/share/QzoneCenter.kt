/*
 * A single stateless attribute block that centers the column's children on both axes.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.views.DivAttr

internal object QzoneCenter : (DivAttr) -> Unit {
    override operator fun invoke(DivAttr: DivAttr) {
        DivAttr.allCenter()
    }
}
