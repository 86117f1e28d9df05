/*
 * Responds to a segment selection by switching the view's current segment and view model, loading
 * data for the new model and reporting the tab change.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.pager.Pager
import com.tencent.qqstock.kuikly.widget.selector.QSSegmentItemConfig
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class SegmentChangeHandler(private val view: ETFDepthPerformanceView) : (QSSegmentItemConfig) -> Unit {
    override fun invoke(config: QSSegmentItemConfig) {
        // Segments are matched by title, so choosing the segment that is already current does
        // nothing and triggers no reload or report.
        if (view.curSegmentItem.title != config.title) {
            view.curSegmentItem = config
            // first throws NoSuchElementException when no view model has this title, so viewModels
            // must hold a title for every segment item.
            view.curViewModel = view.viewModels.first { it.title == config.title }
            // Data loads for the stock code and the tag of the selected selector item;
            // curSelectorIndex must be a valid index into selectorItems, and the cast throws if
            // pager is not a Pager.
            view.curViewModel.loadDataFromCacheORServer(view.stockCode, view.selectorItems[view.curSelectorIndex].tag, view.pager as Pager)
            view.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_yjbx_changetab")
        }
    }
}
