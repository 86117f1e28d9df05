/*
 * Styles the ZiXuan list: it fills the remaining flex space, uses the theme's content-layer
 * background and hides the scroll indicator.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.ListAttr
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanListAttrBlock(private val page: ZiXuanPageView) : (ListAttr) -> Unit {

    override fun invoke(attr: ListAttr) {
        attr.flex(1f)
        attr.backgroundColor(page.theme.contentLayer)
        attr.showScrollerIndicator(false)
    }
}
