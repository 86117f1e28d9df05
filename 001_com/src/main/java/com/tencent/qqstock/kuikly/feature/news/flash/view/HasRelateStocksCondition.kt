/*
 * Condition that is true only while the item model's related-stocks list has at least one entry.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

internal class HasRelateStocksCondition(
    private val view: KuaiXunItemView,
) : () -> Boolean {
    override operator fun invoke(): Boolean {
        return view.attr.kuaiXunItemModel.relateStocks.isNotEmpty()
    }
}
