/*
 * Makes the modal as wide as the page view width from pagerData and as tall as the window height
 * in the pager's screen settings.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class ModalWidthHeightAttr(private val ctx: SubjectFuncView) : (ContainerAttr) -> Unit {
    override fun invoke(it: ContainerAttr) {
            it.width(ctx.pagerData.pageViewWidth)
            it.height(ctx.pager.screenSetting.windowHeight)
        
    }
}
