/*
 * Sizes the modal to the page view's width and the screen window's height, so the share overlay
 * spans both.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ContainerAttr

class ModalSizeAttr(private val view: SubjectFuncView) : Function1<ContainerAttr, Unit> {
    override fun invoke(attr: ContainerAttr) {
        attr.width(view.pagerData.pageViewWidth)
        attr.height(view.pager.screenSetting.windowHeight)
    }
}
