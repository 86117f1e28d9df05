/*
 * For each lazily created row, adds a Lv2PankouListItemView set up by PankouListItemInitializer
 * with that row's index and data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData

/**
 * 千档List项构建（买盘）
 */
internal class PankouListItemBuilder(private val view: Lv2PankouModuleView) : (LazyLoopDirectivesView<PankouDealData>, PankouDealData, Int, Int) -> Unit {
    /**
     * Only index is passed on; position is not used here.
     */
    override fun invoke(vforLazy: LazyLoopDirectivesView<PankouDealData>, item: PankouDealData, index: Int, position: Int) {
        vforLazy.Lv2PankouListItemView(
            PankouListItemInitializer(view, index, item),
        )
    }
}
