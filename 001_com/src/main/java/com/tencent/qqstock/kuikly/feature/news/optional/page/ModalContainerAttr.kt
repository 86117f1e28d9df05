/*
 * Lays out the overlay container as an absolutely positioned column, pinned to the left, right and
 * top edges.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.base.ContainerAttr

/**
 * 遮罩container attr
 */
internal class ModalContainerAttr(
    private val ctx: ZiXuanPageView,
) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        attr.positionAbsolute()
        attr.flexDirectionColumn()
        attr.justifyContentFlexStart()
        attr.left(0f)
        attr.right(0f)
        attr.top(0f)
        // The width comes from the page view, while the height uses the pager's window height.
        attr.width(attr.pagerData.pageViewWidth)
        attr.height(ctx.pager.screenSetting.windowHeight)
    }
}
