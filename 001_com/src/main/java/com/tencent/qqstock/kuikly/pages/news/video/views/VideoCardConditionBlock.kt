/*
 * Builds a video card's header inside a ConditionView. It adds a row whose attributes, shown or
 * hidden parts, spacer and tail text all come from helpers given the card, then a divider under
 * that row. The class is itself the builder lambda, so an instance can be passed wherever a
 * (ConditionView) -> Unit block is expected.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

// Header row with conditional parts, followed by a thin divider line.
internal class VideoCardConditionBlock(private val card: VideoCardView) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.addRow {
            attr(rowAttr(card))
            // Each vif adds its block only while its own condition holds, and the two are checked
            // separately.
            vif(rowShowCondition(card), rowShowBlock(card))
            vif(rowHideCondition(card), rowHideBlock(card))
            addBlank(rowSpacerBlock)
            // The tail text and its click handler exist only while rowTailCondition(card) holds.
            vif(rowTailCondition(card)) {
                addText {
                    attr(liveTextAttr(card))
                    event {
                        click(liveTextClick(card))
                    }
                }
            }
        }
        // This is added to view, not inside the row, so the divider sits below the row rather than
        // beside its items.
        view.View {
            attr {
                height(card.scaleLimitedGear5(1f))
                backgroundColor(card.theme.lightDivider)
                marginLeft(card.scaleLimitedGear5(15f))
                marginRight(card.scaleLimitedGear5(15f))
            }
        }
    }
}
