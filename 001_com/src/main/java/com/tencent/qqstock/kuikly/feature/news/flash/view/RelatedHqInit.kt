/*
 * Sets up one related-stock card: RelatedHqAttr sizes and binds it for the given index, then
 * RelatedHqEvent attaches its stock click.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

internal class RelatedHqInit(
    private val view: KuaiXunItemView,
    private val index: Int,
) : (KuaiXunRelatedHqView) -> Unit {
    override operator fun invoke(relatedHqView: KuaiXunRelatedHqView) {
        relatedHqView.attr(RelatedHqAttr(view, index))
        relatedHqView.event(RelatedHqEvent(view))
    }
}
