package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanItemModel
import com.tencent.qqstock.kuikly.feature.news.optional.view.ZiXuanItemView

/**
 * Builds one row with its attributes and click handling.
 */
internal class ZiXuanItemBuilder(private val index: Int, private val item: ZiXuanItemModel, private val page: ZiXuanPageView) : (ZiXuanItemView) -> Unit {
    override fun invoke(ziXuanItem: ZiXuanItemView) {
        ziXuanItem.attr(ZiXuanItemAttrSetter(index,item,page))
        ziXuanItem.event(ZiXuanItemEventHandler(page))
    }
}
