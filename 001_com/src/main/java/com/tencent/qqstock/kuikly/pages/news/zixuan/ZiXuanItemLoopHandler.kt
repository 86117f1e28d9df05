/*
 * Called by the lazy list loop for each item to bind a news row.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanItemModel
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanItemLoopHandler(
    private val ctx: ZiXuanPageView,
) : (LazyLoopDirectivesView<ZiXuanItemModel>, ZiXuanItemModel, Int, Int) -> Unit {
    override fun invoke(
        loop: LazyLoopDirectivesView<ZiXuanItemModel>,
        item: ZiXuanItemModel,
        index: Int,
        itemCount: Int,
    ) {
        // The itemCount argument is not used; only index and item reach the row, together with the
        // page view.
        loop.bindZiXuanItem(ZiXuanItemHandler(index, item, ctx))
    }
}
