/*
 * Lays the error content out as a centred column that shows or hides according to
 * pageView.showNetWorkErrorUI.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.DivAttr

class NetworkErrorContentAttr(private val pageView: YaoWenPageView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.visibility(pageView.showNetWorkErrorUI)
        attr.flexDirectionColumn()
        attr.alignItemsCenter()
    }
}
