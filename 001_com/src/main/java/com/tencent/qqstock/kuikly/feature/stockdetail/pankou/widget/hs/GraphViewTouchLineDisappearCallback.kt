/*
 * When the graph's touch line disappears, this logs the event and forwards it to the module's
 * listener if one is set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.log.KLog

internal class GraphViewTouchLineDisappearCallback(
    private val view: Lv2PankouModuleView,
) : () -> Unit {
    override fun invoke() {
        KLog.d("Lv2PankouModuleView", "Graph touch line disappear")
        view.event.onTouchLineDisappear?.invoke()
    }
}
