/*
 * Forwards each player status change, which may be null, to the card's onPlayStatusChange.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.qqstock.kuikly.widget.player.QSPlayerPlayStatus

internal class VideoCardPlayerStatusHandler(private val ctx: VideoCardView) : (QSPlayerPlayStatus?) -> Unit {
    override fun invoke(status: QSPlayerPlayStatus?) {
        ctx.onPlayStatusChange(status)
    }
}
