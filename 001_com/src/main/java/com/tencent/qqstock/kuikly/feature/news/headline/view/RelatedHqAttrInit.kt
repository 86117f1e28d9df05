/*
 * Copies the current item's extra info, news id and stock reporter, plus its position, into the
 * related-quotes view's attributes.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

/**
 * 将条目数据传给相关行情组件。
 */
internal class RelatedHqAttrInit(
    private val newsView: NewsItemView,
) : (RelatedHqViewAttr) -> Unit {
    override fun invoke(attr: RelatedHqViewAttr) {
        attr.extraInfo = newsView.requireAttr().yaoWenItemModel.extraInfo
        // Position comes from curIndex on the view attributes rather than from the model.
        attr.position = newsView.requireAttr().curIndex
        attr.newsId = newsView.requireAttr().yaoWenItemModel.id
        attr.relatedStockReporter = newsView.requireAttr().relatedStockReporter
    }
}
