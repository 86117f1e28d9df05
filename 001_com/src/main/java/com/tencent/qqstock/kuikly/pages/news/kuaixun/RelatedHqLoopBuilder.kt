/*
 * Turns each (stock, index) pair of the loop into one kuaiXunRelatedHq view set up by
 * RelatedHqViewBuilder.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.news.flash.model.RelateStocks
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class RelatedHqLoopBuilder(private val view: KuaiXunItemView) :
    (LoopDirectivesView<RelateStocks>, RelateStocks, Int, Int) -> Unit {
    override fun invoke(vforIndex: LoopDirectivesView<RelateStocks>, value: RelateStocks, index: Int, extra: Int) {
        // The index is passed on so that RelatedHqItemAttr can size odd entries differently. The
        // trailing Int is not used.
        vforIndex.kuaiXunRelatedHq(RelatedHqViewBuilder(index, view, value))
    }
}
