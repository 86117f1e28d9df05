/*
 * True only for type 4 with cont_type other than 5; type 4 with cont_type 5 satisfies
 * IsLiveCondition instead.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class IsTopicCondition(private val view: NewsItemView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.attr.yaoWenItemModel.type == 4 && view.attr.yaoWenItemModel.cont_type != 5
    }
}
