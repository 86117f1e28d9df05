/*
 * Participant count condition: shown only if participateText is neither empty nor whitespace-only.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

/**
 * [VideoCardView] body：分支——参与人数文本非空白时显示。
 */
internal class VideoCardViewBody1_5_4_4_1_4(
    private val card: VideoCardView,
) : Function0<Boolean> {
    override fun invoke(): Boolean = card.participateText().isNotBlank()
}
