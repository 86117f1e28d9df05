/*
 * Draws two absolutely positioned overlays on a video card, each behind its own condition on the
 * given ConditionView. When the video is not live, a bottom-right caption joins the play count and
 * duration texts. When news_type is 14 and the live player is not shown, a top-left pill shows a
 * status dot, status text and optional participate text. All text, sizes and colours come from the
 * card, so this class keeps no state of its own.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.layout.FlexPositionType
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardLiveSection(private val ctx: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        // The two conditions are checked separately, not as an if/else pair, so the card can show
        // neither, either or both overlays.
        conditionView.vif({ !ctx.attr.video.isLive() }) {
            addText { attr {
                // The two strings are joined as they are, so any separator between them has to
                // come from playNumText or videoTimeText.
                text(ctx.playNumText() + ctx.videoTimeText())
                fontSize(ctx.scaleWithGear5(12f))
                fontWeight500()
                color(ctx.theme.white)
                positionType(FlexPositionType.ABSOLUTE)
                bottom(ctx.scaleLimitedGear5(12f))
                right(ctx.scaleLimitedGear5(12f))
                zIndex(1)
            } }
        }
        conditionView.vif({
            val nt = ctx.attr.video.news_type
            nt == 14 && !ctx.isShowLivePlayer()
        }) {
            // Top-left live status badge.
            Row {
                attr {
                    justifyContentCenter()
                    alignItemsCenter()
                    height(ctx.scaleLimitedGear5(20f))
                    borderRadius(ctx.scaleLimitedGear5(10f))
                    padding(ctx.scaleLimitedGear5(2f), ctx.scaleLimitedGear5(6f), ctx.scaleLimitedGear5(2f), ctx.scaleLimitedGear5(6f))
                    // Height 20 with radius 10 makes the badge ends fully round, a pill shape.
                    backgroundColor(ctx.theme.color(0x66000000L, 0x66000000L))
                    // The same colour value is passed for both theme arguments, so the badge
                    // background stays the same under either theme.
                    positionType(FlexPositionType.ABSOLUTE)
                    left(ctx.scaleLimitedGear5(15f))
                    top(ctx.scaleLimitedGear5(20f))
                    zIndex(1)
                }
                View { attr { size(ctx.scaleLimitedGear5(4f), ctx.scaleLimitedGear5(4f)); borderRadius(ctx.scaleLimitedGear5(2f)); marginRight(ctx.scaleLimitedGear5(4f)); backgroundColor(ctx.theme.color(ctx.liveStatusDotColorValue(), ctx.liveStatusDotColorValue())) } }
                // Size 4 with radius 2 draws the dot as a circle, and its colour comes from
                // liveStatusDotColorValue for both themes.
                addText { attr { text(ctx.liveStatusText()); fontSize(ctx.scaleLimitedGear5(9f)); color(ctx.theme.white) } }
                // Appends the participate text only when present.
                vif({ ctx.participateText().isNotBlank() }) {
                    // The dot separator is added here so it appears only when participate text
                    // exists.
                    addText { attr { text(" · " + ctx.participateText()); fontSize(ctx.scaleLimitedGear5(9f)); color(ctx.theme.white) } }
                }
            }
        }
    }
}
