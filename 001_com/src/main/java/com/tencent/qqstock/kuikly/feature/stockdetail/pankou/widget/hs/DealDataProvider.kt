package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

/**
 * Supplies the current deal data, read from the view's attr on every call rather than captured
 * once.
 */
class DealDataProvider(private val ctx: Lv2AllHqGraphView) : Function0<List<Double>> {
    override fun invoke(): List<Double> {
        return ctx.attr.dealData
    }
}
