/*
 * Adds a link-coloured "查看全部评论" text to a conditional branch. A tap opens the square subject page
 * and then reports the action, and both steps use the item from ctx.attr.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * "查看全部评论"入口块。
 * 点击 → jumpToSubject + reportItemAction("评论小尾巴-查看全部评论")。
 */
internal class ViewAllCommentsBlock(
    private val ctx: SubjectCommentsView
) : (ConditionView) -> Unit {
    /**
     * The text is added as a child of the given ConditionView.
     */
    override fun invoke(vif: ConditionView) {
                    vif.addText {
                        attr {
                            // The margins use scaleLimitedGear5 and the font size uses
                            // scaleWithGear5, so spacing and text scale through separate
                            // functions.
                            marginTop(ctx.scaleLimitedGear5(3f))
                            marginBottom(ctx.scaleLimitedGear5(2f))
                            color(ctx.theme.link)
                            fontSize(ctx.scaleWithGear5(12f))
                            text("查看全部评论")
                        }
                        event {
                            click {
                                // ctx.pager is cast to IPager, and the cast throws if it is not
                                // one. squareSubjectItem must be non-null at tap time, or !!
                                // throws before any jump or report.
                                SubjectJumpUtils.jumpToSquareSubject(
                                    ctx.pager as IPager,
                                    ctx.attr.squareSubjectItem!!
                                )
                                // Reporting runs only after the jump call returns, and it takes
                                // its pager from the event scope rather than from ctx.
                                ReportUtils.reportItemAction(
                                    this@event.pager,
                                    "评论小尾巴-查看全部评论",
                                    ctx.attr.squareSubjectItem!!
                                )
                            }
                        }
                    }
                }
}
