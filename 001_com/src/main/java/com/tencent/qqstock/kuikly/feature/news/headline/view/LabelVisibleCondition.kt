/*
 * True only when the item type is not 19 and its label is non-empty, so it never holds together
 * with SpecialCondition.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

internal class LabelVisibleCondition(private val view: NewsItemView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return NewsItemView.attrOf(view).yaoWenItemModel.type != 19 && NewsItemView.attrOf(view).yaoWenItemModel.label.isNotEmpty()
    }
}
