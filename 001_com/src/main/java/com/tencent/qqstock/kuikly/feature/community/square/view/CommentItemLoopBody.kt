/*
 * Renders one comment row as a callable that a loop directive invokes for each item. Every lookup
 * it needs, such as theme, scaling and the Yuanbao check, goes through the SubjectCommentsView
 * passed in as ctx.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 评论列表单项渲染逻辑：
 * 评论正文 + 元宝 AI 免责说明。
 *
 * 作为独立顶层类，内部通过 ctx 访问外部 view 的查询方法。
 */
internal class CommentItemLoopBody(
    private val ctx: SubjectCommentsView
) : (LoopDirectivesView, WrapCommentItem, Int, Int) -> Unit {

    override fun invoke(loopView: LoopDirectivesView, commentItem: WrapCommentItem, index: Int, count: Int) {
        loopView.addColumn {
            attr { columnAttr() }
            // The whole row, body and AI note alike, is built only when commentVisibleCondition
            // passes for this item.
            vif({ commentVisibleCondition(commentItem) }) {
                View {
                    attr { commentBodyAttr(ctx, commentItem) }
                    event { commentBodyEvent(ctx, commentItem) }
                    addRichText { commentBodyText(commentItem, ctx) }
                    // The extra block appears only when disclaimerCondition holds, and it sits
                    // inside the clickable body View rather than beside it.
                    vif({ disclaimerCondition(commentItem, ctx) }) {
                        View { commentItemDivContent(ctx, commentItem) }
                    }
                }
                // The AI note is a sibling of the body View, so the body's event handling does not
                // cover it.
                vif({ ctx.isYuanbao(commentItem) }) {
                    addText {
                        attr {
                            color(ctx.theme.lightGray2)
                            fontSize(ctx.scaleWithGear5(12f))
                            fontWeight400()
                            lineHeight(ctx.scaleWithGear5(17f))
                            // A null yb_disclaimer falls back to the fixed text.
                            text(commentItem.data.origin.yb_disclaimer ?: "内容由AI生成")
                        }
                    }
                }
            }
        }
    }
}
