/*
 * Returns true only while the view's secondLineItems list is non-empty, rechecked on each invoke.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.qqstock.kuikly.widget.share.QSShareView
internal class QSShareHasSecondLine(private val view: QSShareView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.attr.secondLineItems.size > 0
    }
}
