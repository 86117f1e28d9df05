/*
 * Configures a related-quotes view: attributes from RelatedHqAttrInit first, then click events
 * from RelatedHqEventInit.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

internal class RelatedHqInit(
    private val newsView: NewsItemView,
) : (RelatedHqView) -> Unit {
    override fun invoke(relatedHq: RelatedHqView) {
        relatedHq.attr(RelatedHqAttrInit(newsView))
        relatedHq.event(RelatedHqEventInit(newsView))
    }
}
