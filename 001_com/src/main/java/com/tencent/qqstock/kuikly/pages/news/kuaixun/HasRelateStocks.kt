/*
 * Reports whether the item model holds any related stocks, reading the list again on every call.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class HasRelateStocks(private val view: KuaiXunItemView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.attr.kuaiXunItemModel.relateStocks
            .size > 0
    }
}
