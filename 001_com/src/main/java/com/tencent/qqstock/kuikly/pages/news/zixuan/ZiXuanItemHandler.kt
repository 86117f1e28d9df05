/*
 * Builds one news row view by applying its attributes and events, both bound to the same page view
 * and to this row's index and model.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan
import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanItemModel
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanItemEventHandler
import com.tencent.qqstock.kuikly.feature.news.optional.view.ZiXuanItemView
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanItemHandler(
    private val index: Int,
    private val item: ZiXuanItemModel,
    private val ctx: ZiXuanPageView,
) : (ZiXuanItemView) -> Unit {
    override fun invoke(itemView: ZiXuanItemView) {
        itemView.attr(ZiXuanItemAttrHandler(index, item, ctx))
        // The event handler needs only the page, because the clicked news id arrives with the
        // click itself.
        itemView.event(ZiXuanItemEventHandler(ctx))
    }
}
