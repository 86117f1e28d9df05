/*
 * Builds the ETF depth tab body by applying the page's attributes and events to the given div,
 * then adding sections that are built only while their conditions on page state hold. The three
 * evaluation branches split on list size and on the current sub-item's list, so at most one of
 * them shows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDiscountRatio

/**
 * Body view of the ETF depth tab: its attributes, events and conditionally shown sections.
 */
internal class EtfDepthBodyViewInit(
    private val page: StockDetailETFDepthTabPage,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(viewAttr(page))
        view.event(viewEvent(page))
        val thisView = view

        thisView.vif({ tabCondition1(page) }) {
            tabContent1(page)
        }
        thisView.vif({ tabCondition2(page) }) {
            tabContent2(page)
        }
        thisView.vif({ tabCondition3(page) }) {
            View {
                etfDepthDivContent(page)
            }
            // The discount ratio view sits beside the div, not inside it
            ETFDepthDiscountRatio {
                // The handler returned for this page receives the created ratio view.
                ref { etfDepthRatioRef(page)(it) }
                attr { etfDepthRatioAttr(page) }
            }
        }
        // Needs two or more items; a null modal or list hides this branch.
        thisView.vif({
            val m = page.evaluationModal
            val list = m?.list
            m != null && list != null && list.size > 1
        }) {
            tabContent4(page)
        }
        // With exactly one item, this branch and the next split on whether the current sub-item
        // has a list.
        thisView.vif({
            val m = page.evaluationModal
            val list = m?.list
            m != null && list != null && list.size == 1 && page.curSubEvaluationItem?.list == null
        }) {
            tabContent5(page)
        }
        thisView.vif({
            val m = page.evaluationModal
            val list = m?.list
            m != null && list != null && list.size == 1 && page.curSubEvaluationItem?.list != null
        }) {
            tabContent6(page)
        }
        // Comparing with true hides the section when the modal or instruction is null, not only
        // when it is empty.
        thisView.vif({ page.subEvaluationModal?.EvaluationInstruction?.isNotEmpty() == true }) {
            tabContent7(page)
        }
    }
}
