/*
 * Configures one related entry view. RelatedHqItemAttr sets its width, stock and index, and
 * RelatedHqEventBuilder sends its stock taps to the item view.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun
import com.tencent.qqstock.kuikly.feature.news.flash.model.RelateStocks
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunRelatedHqView

internal class RelatedHqViewBuilder(
    private val index: Int,
    private val view: KuaiXunItemView,
    private val stock: RelateStocks
) : (KuaiXunRelatedHqView) -> Unit {
    override fun invoke(relatedHq: KuaiXunRelatedHqView) {
        with(relatedHq) {
            // The index, view and stock pass through unchanged, and whether the index is odd
            // decides the width.
            attr(RelatedHqItemAttr(index, view, stock))
            event(RelatedHqEventBuilder(view))
        }
    }
}
