/*
 * List attributes: the list fills the available flex space and hides its scroll indicator.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.ListAttr

internal class YaoWenPageViewListAttr : Function1<ListAttr, Unit> {

    override fun invoke(it: ListAttr) {
        it.flex(1f)
        it.showScrollerIndicator(false)
    }
}
