/*
 * True only for items of type 4 whose cont_type is not 5. For example, type 4 with cont_type 5
 * yields false.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

internal class LiveCondition(private val view: NewsItemView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return NewsItemView.attrOf(view).yaoWenItemModel.type == 4 && NewsItemView.attrOf(view).yaoWenItemModel.cont_type != 5
    }
}
