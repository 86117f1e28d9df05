/*
 * Supplies the page's observable item list to the list loop, returning the page's own list on each
 * call.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class ZiXuanItemsProvider(
    private val ctx: ZiXuanPageView,
) : () -> ObservableList<ZiXuanItemModel> {
    override fun invoke(): ObservableList<ZiXuanItemModel> {
        return ctx.ziXuanItemArray
    }

}
