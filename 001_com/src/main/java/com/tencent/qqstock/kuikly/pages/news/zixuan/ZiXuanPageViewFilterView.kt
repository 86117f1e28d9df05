package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.DivView
/**
 * Builds the filter row in order: row style, label, icon, then the click handler.
 */
internal class ZiXuanPageViewFilterView(private val page: ZiXuanPageView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(ZiXuanPageViewFilterRowAttr)
        com.tencent.qqstock.kuikly.widget.basic.addText(ZiXuanPageViewFilterText(page))
        com.tencent.qqstock.kuikly.widget.basic.addImage(ZiXuanPageViewFilterIcon(page))
        divView.event(ZiXuanPageViewFilterEvent(page))
    }
}
