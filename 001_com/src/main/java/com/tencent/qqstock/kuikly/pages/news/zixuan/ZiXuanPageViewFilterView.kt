package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.shared.widget.QSImage
import com.tencent.qqstock.kuikly.shared.widget.QSText

/**
 * Builds the filter row in order: row style, label, icon, then the click handler.
 */
internal class ZiXuanPageViewFilterView(private val page: ZiXuanPageView) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(ZiXuanPageViewFilterRowAttr)
        com.tencent.qqstock.kuikly.shared.widget.QSText(ZiXuanPageViewFilterText(page))
        com.tencent.qqstock.kuikly.shared.widget.QSImage(ZiXuanPageViewFilterIcon(page))
        divView.event(ZiXuanPageViewFilterEvent(page))
    }
}
