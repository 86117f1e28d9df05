/*
 * Configures the filter label text view by applying ZiXuanPageViewFilterTextAttr, which fixes its
 * caption, scaled font metrics and theme colour.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewFilterText(private val page: ZiXuanPageView) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(ZiXuanPageViewFilterTextAttr(page))
    }
}
