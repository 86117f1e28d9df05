/*
 * Fills one news row's attributes: its position in the list, its model, and whether it has been
 * read.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan
import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanItemModel
import com.tencent.qqstock.kuikly.feature.news.optional.view.ZiXuanItemViewAttr
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanItemAttrHandler(
    private val index: Int,
    private val item: ZiXuanItemModel,
    private val ctx: ZiXuanPageView,
) : (ZiXuanItemViewAttr) -> Unit {
    override fun invoke(attr: ZiXuanItemViewAttr) {
        attr.curIndex = index
        attr.ziXuanItemModel = item
        // Read state is asked of the page each time the attributes are applied.
        attr.hasRead = ctx.curNewHasRead(item)
    }
}
