/*
 * vif condition that is true exactly while the graph view holds a TouchModel.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

class TouchModelActiveCondition(private val ctx: Lv2AllHqGraphView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return ctx.touchModel != null
    }
}
