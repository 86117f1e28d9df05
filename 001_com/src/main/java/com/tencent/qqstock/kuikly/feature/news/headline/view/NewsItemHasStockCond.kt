/*
 * Condition for the related-quotes block: passes the current item's model to newsView.hasStockCode
 * and returns that result unchanged.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

/**
 * 判断条目是否需要显示相关行情。
 */
internal class NewsItemHasStockCond(
    private val newsView: NewsItemView,
) : () -> Any {
    override fun invoke(): Any {
        return newsView.hasStockCode(newsView.requireAttr().yaoWenItemModel)
    }
}
