package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.layout.FlexPositionType
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleByGear
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlain
import com.tencent.qqstock.kuikly.shared.widget.QSText
import com.tencent.qqstock.kuikly.shared.widget.Row

internal class VideoCardLiveSection(private val ctx: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        // The play count and duration overlay only shows for non-live videos, pinned bottom-right
        // above the thumbnail.
        conditionView.vif({ !ctx.attr.video.isLive }) {
            QSText { attr {
                // The two texts are joined with no separator, so any spacing must come from the
                // texts themselves.
                text(ctx.playNumText() + ctx.videoTimeText())
                fontSize(scaleByGearPlain(ctx, 12f))
                fontWeight500()
                color(ctx.theme.white)
                positionType(FlexPositionType.ABSOLUTE)
                bottom(scaleByGear(ctx, 12f))
                right(scaleByGear(ctx, 12f))
                zIndex(1)
            } }
        }
        // The live badge only shows for news type 14 while the live player is hidden. This keeps
        // it from covering the running stream.
        conditionView.vif({
            val nt = ctx.attr.video.news_type
            nt == 14 && !ctx.isShowLivePlayer
        }) {
            // Top-left live status badge.
            Row {
                attr {
                    justifyContentCenter()
                    alignItemsCenter()
                    height(scaleByGear(ctx, 20f))
                    borderRadius(scaleByGear(ctx, 10f))
                    padding(scaleByGear(ctx, 2f), scaleByGear(ctx, 6f), scaleByGear(ctx, 2f), scaleByGear(ctx, 6f))
                    // The same translucent black is passed for both theme variants, so the badge
                    // looks the same in either theme.
                    backgroundColor(ctx.theme.color(0x66000000L, 0x66000000L))
                    positionType(FlexPositionType.ABSOLUTE)
                    left(scaleByGear(ctx, 15f))
                    top(scaleByGear(ctx, 20f))
                    zIndex(1)
                }
                // The 4x4 dot with radius 2 draws as a circle. Its colour follows the live status.
                View { attr { size(scaleByGear(ctx, 4f), scaleByGear(ctx, 4f)); borderRadius(scaleByGear(ctx, 2f)); marginRight(scaleByGear(ctx, 4f)); backgroundColor(ctx.theme.color(ctx.liveStatusDotColorValue(), ctx.liveStatusDotColorValue())) } }
                QSText { attr { text(ctx.liveStatusText()); fontSize(scaleByGear(ctx, 9f)); color(ctx.theme.white) } }
                // Appends the participate text only when present.
                vif({ ctx.participateText().isNotBlank() }) {
                    QSText { attr { text(" · " + ctx.participateText()); fontSize(scaleByGear(ctx, 9f)); color(ctx.theme.white) } }
                }
            }
        }
    }
}
