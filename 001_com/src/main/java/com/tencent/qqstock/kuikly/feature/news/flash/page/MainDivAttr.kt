/*
 * Lays out the page's main container as a row that takes the remaining space, with the theme's
 * content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.DivAttr

internal class MainDivAttr(private val ctx: KuaiXunPageView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr): Unit = it.run {
        flexDirectionRow()
        flex(1f)
        backgroundColor(ctx.theme.contentLayer)
    }
}
