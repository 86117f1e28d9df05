/*
 * Handles each list scroll by storing the vertical offset on the page and logging it, then running
 * the recommend-sticky and autoplay-card checks.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 列表滚动事件
 */
internal fun VideoPageView.ListScrollHandler(it: ScrollParams) {
    // The offset is stored before the layout check, so curListYOffset is updated on every scroll
    // even when the checks below are skipped.
    this.curListYOffset = it.offsetY
    KLog.i("VideoPageView", "on scroll $curListYOffset")
    //需要重新布局时跳过下面的处理
    if (!needLayout()) {
        tryToControlRecommendSticky()

        tryToFindAutoplayVideoCard()
    }

}
