/*
 * Supplier that reads dealData from the graph view's attr on every call, so it may return null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.GetPositionData

class DealDataProvider(private val ctx: Lv2AllHqGraphView) : Function0<GetPositionData?> {
    override fun invoke(): GetPositionData? {
        return ctx.attr.dealData
    }
}
