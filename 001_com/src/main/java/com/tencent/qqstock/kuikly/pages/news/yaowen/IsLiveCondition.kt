/*
 * True when the item's type is 14, or type is 4 with cont_type 5; for type 4 it is the exact
 * opposite of IsTopicCondition.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

internal class IsLiveCondition(val view: NewsItemView) : () -> Boolean {
    override fun invoke(): Boolean {
        return NewsItemView.attrOf(view).yaoWenItemModel.type == 14 || (NewsItemView.attrOf(view).yaoWenItemModel.type == 4 && NewsItemView.attrOf(view).yaoWenItemModel.cont_type == 5)
    }
}
