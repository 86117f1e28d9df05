/*
 * Wires the follow image's click to an ImageClickHandler. It passes this event so the handler and
 * its callback can reach the pager.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.ImageEvent
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 操作图片事件 */
internal class ImageEventConfig(
    private val view: SearchUserCellView,
) : (ImageEvent) -> Unit {
    override fun invoke(imageEvent: ImageEvent): Unit = with(imageEvent) {
        click(ImageClickHandler(this, view))
    }
}
