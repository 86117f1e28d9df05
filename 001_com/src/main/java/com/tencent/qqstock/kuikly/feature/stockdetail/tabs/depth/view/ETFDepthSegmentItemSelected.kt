/*
 * Handles a segment selection. When the title differs from the current one, it clears the
 * long-press state and switches curViewModel to the model with the same title. It then reloads
 * that model for the selector's current tag. For the two titled cases it also sends a tracking
 * event with the stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.selector.QSSegmentItemConfig

internal class ETFDepthSegmentItemSelected(
    private val view: ETFDepthEvaluationView,
) : Function1<QSSegmentItemConfig, Unit> {
    override fun invoke(it: QSSegmentItemConfig) {
        // Reselecting the current title does nothing, so no reload or report fires.
        if (view.curSegmentItem.title != it.title) {
            view.longPressTouchModel = null
            view.curSegmentItem = it
            val title = it.title
            // first throws if no view model has this title, so each segment item needs a model
            // with an identical title.
            view.curViewModel = view.viewModels.first {
                it.title == title
            }
            view.curViewModel.loadDataFromCacheORServer(
                view.attr.indexCode,
                view.selectorItems[view.selectorCurIndex].tag,
                view.pager as Pager
            )

            if(title == "市盈率"){
                (view.acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
                    .trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_gzfx_pe_click", JSONObject().apply {
                        put("stockid", view.attr.stockCode)
                    })
            }else if (title == "市净率"){
                (view.acquireModule<TPReportModule>("KuiklyBridgeReportModule"))
                    .trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_gzfx_pb_click", JSONObject().apply {
                        put("stockid", view.attr.stockCode)
                    })

            }
        }
    }
}
