/*
 * Builds the filter control inside a div: row layout, then the label, then the icon, then the
 * click handler, each delegated to a sibling function class that shares the page.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView
internal class ZiXuanPageViewFilterView(private val page: ZiXuanPageView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(ZiXuanPageViewFilterRowAttr)
        divView.addText(init = ZiXuanPageViewFilterText(page))
        divView.addImage(init = ZiXuanPageViewFilterIcon(page))
        divView.event(ZiXuanPageViewFilterEvent(page))
    }
}
