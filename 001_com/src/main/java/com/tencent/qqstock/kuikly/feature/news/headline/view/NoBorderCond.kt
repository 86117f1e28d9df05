/*
 * Returns the current item model's noBorder value as the condition, read fresh at each call.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

/**
 * 条目是否不显示边框。
 */
internal class NoBorderCond(
    private val newsView: NewsItemView,
) : () -> Any {
    override fun invoke(): Any {
        return newsView.requireAttr().yaoWenItemModel.noBorder
    }
}
