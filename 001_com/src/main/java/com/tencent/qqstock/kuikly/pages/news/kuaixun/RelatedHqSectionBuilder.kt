/*
 * Fills the related stocks container: RelatedHqContainerAttr sets the wrapping row layout, then
 * vforIndex renders one entry for each relateStocks element.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView
import com.tencent.qqstock.kuikly.feature.news.flash.view.RelateStocksProvider

internal class RelatedHqSectionBuilder(private val view: KuaiXunItemView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        with(div) {
            attr(RelatedHqContainerAttr(view))
            // The list is read through RelateStocksProvider from the current item model rather
            // than captured here.
            vforIndex(RelateStocksProvider(view), RelatedHqLoopBuilder(view))
        }
    }
}
