/*
 * Draws a tap target pinned to the bottom-right corner of the given div that flips
 * commentItem.foldStatus. Its label reads "…展开" while the flag is true and "…收起" while it is
 * false, in the theme link colour. The row behind the label starts at ctx.startColor() and turns
 * solid card colour from 20% of its width.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

// 评论列表-收起原文
internal class SubjectCommentsViewCommentRow(
    private val ctx: SubjectCommentsView,
    private val commentItem: WrapCommentItem
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr {
            // Anchored to the bottom-right with absolute positioning, so it overlays the end of
            // the comment text instead of taking a line of its own.
            absolutePosition(bottom = 0f, right = 0f)
            paddingTop(ctx.scaleWithGear5(5f))
        }
        view.event {
            click {
                // The label text below and SubjectCommentsViewFoldCheck both read this flag.
                commentItem.foldStatus = !commentItem.foldStatus
            }
        }

        view.addRow {
            attr {
                paddingLeft(ctx.scaleLimitedGear5(10f))
                height(ctx.scaleWithGear5(21f))
                alignItemsFlexEnd()
                // Stops at 0, 0.2 and 1 keep the right 80% under the label opaque card colour,
                // while the left edge blends from startColor.
                backgroundLinearGradient(
                    Direction.TO_RIGHT,
                    ColorStop(ctx.startColor(), 0f),
                    ColorStop(ctx.theme.card, 0.2f),
                    ColorStop(ctx.theme.card, 1f)
                )
            }

            addText {
                attr {
                    text(if (commentItem.foldStatus) "…展开" else "…收起")
                    color(ctx.theme.link)
                    fontSize(ctx.scaleWithGear5(14f))
                }
            }
        }
    }
}
