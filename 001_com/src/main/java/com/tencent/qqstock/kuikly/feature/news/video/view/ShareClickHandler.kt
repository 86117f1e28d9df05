/*
 * Click handler that emits on_click_share with the outer card as its payload and ignores the click
 * parameters.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class ShareClickHandler(private val outer: VideoCardView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        outer.emit("on_click_share", outer)
    }
}
