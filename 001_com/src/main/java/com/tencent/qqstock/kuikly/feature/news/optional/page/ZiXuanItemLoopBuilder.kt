package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanItemModel
import com.tencent.qqstock.kuikly.feature.news.optional.view.ziXuanItem

internal class ZiXuanItemLoopBuilder(private val page: ZiXuanPageView) : (LazyLoopDirectivesView<ZiXuanItemModel>, ZiXuanItemModel, Int, Int) -> Unit {
    override fun invoke(
        vforLazy: LazyLoopDirectivesView<ZiXuanItemModel>,
        item: ZiXuanItemModel,
        index: Int,
        virtualIndex: Int
    ) {
        // virtualIndex is ignored, and only index reaches the item attributes as curIndex.
        vforLazy.ziXuanItem(ZiXuanItemBuilder(index,item,page))
    }
}
