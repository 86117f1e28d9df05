/*
 * Makes the modal as wide as the page view and as tall as the window, so it spans both full
 * dimensions.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.base.ContainerAttr

internal class ModalSizeAttr(private val ctx: KuaiXunPageView) : (ContainerAttr) -> Unit {
    override fun invoke(it: ContainerAttr): Unit = it.run {
        width(ctx.pagerData.pageViewWidth)
        height(ctx.pager.screenSetting.windowHeight)
    }
}
