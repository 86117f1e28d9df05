/*
 * Lays out the card body as a vertical flex column. With SPACE_BETWEEN, the first child sits at
 * the top and the last at the bottom, with the leftover height spread between them. Each child is
 * stretched to the full width over the theme's contentLayer background.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.layout.FlexJustifyContent

internal class VideoCardBodyContainerAttr(private val ctx: VideoCardView) : (ContainerAttr) -> Unit {
    override fun invoke(attr: ContainerAttr) {
        with(attr) {
            flexDirection(FlexDirection.COLUMN)
            justifyContent(FlexJustifyContent.SPACE_BETWEEN)
            alignItems(FlexAlign.STRETCH)
            backgroundColor(ctx.theme.contentLayer)
        }
    }
}
