/*
 * True only for type 19 items, which is exactly the case LabelVisibleCondition excludes.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

internal class SpecialCondition(private val view: NewsItemView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return NewsItemView.attrOf(view).yaoWenItemModel.type == 19
    }
}
