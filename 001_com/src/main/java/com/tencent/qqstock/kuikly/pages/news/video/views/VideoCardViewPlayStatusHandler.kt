/*
 * Forwards every player status change straight to the card's onPlayStatusChange, so the card
 * itself handles all status logic.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.qqstock.kuikly.widget.player.QSPlayerPlayStatus
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewPlayStatusHandler(
    private val ctx: VideoCardView,
): (QSPlayerPlayStatus) -> Unit {
    override fun invoke(status: QSPlayerPlayStatus) {
        ctx.onPlayStatusChange(status)
    }
}
