/*
 * Styles the content container to take the remaining flex space, with the current theme's
 * content-layer background color.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.DivAttr

internal class YaoWenPageViewContentAttr(private val page: YaoWenPageView) : Function1<DivAttr, Unit> {

    override fun invoke(it: DivAttr) {
        it.flex(1f)
        it.backgroundColor(page.theme.contentLayer)
    }
}
