/*
 * Copies the page's loading flag and refresh label onto the refresh content's attributes, so the
 * content shows what RefreshStateChangeBlock last wrote.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentViewAttr
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class TPRefreshContentAttrBlock(
    private val view: NormalPageView,
) : (TPRefreshContentViewAttr) -> Unit {

    override fun invoke(attr: TPRefreshContentViewAttr) {
        attr.isLoadingData = view.isLoadingData
        attr.refreshText = view.refreshText
    }
}
