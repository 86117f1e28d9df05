package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanItemModel
import com.tencent.qqstock.kuikly.feature.news.optional.view.ZiXuanItemViewAttr

/**
 * Passes the item's position, its read state and the whole list to the row view.
 */
internal class ZiXuanItemAttrSetter(private val index: Int, private val item: ZiXuanItemModel, private val page: ZiXuanPageView) : (ZiXuanItemViewAttr) -> Unit {
    override fun invoke(attr: ZiXuanItemViewAttr) {
        attr.curIndex = index
        attr.ziXuanItemModel = item
        attr.hasRead = page.curNewHasRead(item)
        attr.ziXuanItemModelList = page.ziXuanItemArray
    }
}
