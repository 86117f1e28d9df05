/*
 * Fills the card body: applies the container attributes and adds the header, then shows one of
 * three bodies based on the card view's state. The first-condition block, a list of the detail
 * view plus rows, and the empty view are tried in that order, and the first whose condition holds
 * is shown.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.List

/**
 * @className: Lv2BodyDivLambda
 */
internal class Lv2BodyDivLambda(
    private val view: Lv2DelegateQueueCardView
) : Function1<DivView, Unit> {

    override fun invoke(divView: DivView) {
        // Fixed height shared by the queue list and the views shown in its place
        val listFixedHeight = 137f
        divView.attr(bodyDivAttrBlock())
        view.buildHeader(divView)
        divView.vif({ view.bodyFirstCondition() }, bodyFirstBlock(view, listFixedHeight))
        divView.velseif({ view.bodyListCondition() }) {
            List {
                attr(listAttrBlock(view, listFixedHeight))
                event(listEventBlock(view))
                view.buildDetailView(this)
                // Builds one row view per element of rowDisplayList and ignores the index and
                // count arguments.
                vforLazy({ view.rowDisplayList }) { rowData, _, _ ->
                    view.buildRowView(this, rowData)
                }
            }
        }
        // Also matches a null orderQueue, since null is not equal to true.
        divView.velseif({ view.attr.orderQueue?.orderListValid() != true }) {
            view.buildEmptyView(this, listFixedHeight)
        }
    }
}
