/*
 * Predicate reading the item model's type on every call; true only when it equals 19.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class IsType19Condition(val view: NewsItemView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.attr.yaoWenItemModel.type == 19
    }
}
