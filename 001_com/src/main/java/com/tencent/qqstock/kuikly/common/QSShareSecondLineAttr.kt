/*
 * Styles the second share row: children spread with space-around, and a top margin of 25 before
 * density scaling.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.share.QSShareView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class QSShareSecondLineAttr(private val view: QSShareView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.run {
            justifyContentSpaceAround()
            marginTop(view.scaleForDensity(25f))
        }
    }
}
