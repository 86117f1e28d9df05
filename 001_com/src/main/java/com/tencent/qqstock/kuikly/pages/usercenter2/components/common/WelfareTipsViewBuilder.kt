/*
 * Fills a welfare-tips row inside a given DivView, using one UserCenterMyWelfareTipsItem as the
 * source of text, theme, scaling and the task action. Container attributes are applied first, then
 * a vif/velseif/velse chain shows exactly one branch: the logged-out content, a plain task name
 * when all is done, or a clickable pending-task row. The pending row pairs the task name, with an
 * optional reward suffix, and a right-hand orange action label.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Implementing (DivView) -> Unit lets callers pass an instance wherever a view-building lambda is
 * expected, the same call shape used for WelfareTipsLoggedOutVif below.
 */
internal class WelfareTipsViewBuilder(
    private val ctx: UserCenterMyWelfareTipsItem,
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        // Attributes are set on the outer view before any branch, so they apply whichever branch
        // is shown.
        view.attr(WelfareTipsImageAttr(ctx))
        with(view) {
            // The three directives must stay adjacent siblings in this order; the first condition
            // that holds wins.
            vif(WelfareTipsLoggedOutCheck(ctx)) {
                WelfareTipsLoggedOutVif(ctx)(this)
            }
            velseif(WelfareTipsAllDoneCheck(ctx)) {
                View {
                    addText {
                        attr {
                            text(ctx.taskName)
                            marginLeft(ctx.scaleForDensity(12f))
                            fontSize(ctx.scaleLimitedGear3(14f))
                            color(ctx.theme.heavyGray)
                        }
                    }
                }
            }
            velse {
                View {
                    attr {
                        flex(1f)
                        flexDirectionRow()
                        alignItemsCenter()
                        justifyContentSpaceBetween()
                    }
                    // Only the pending branch reacts to taps, calling gotoTask on the item.
                    event {
                        click {
                            ctx.gotoTask()
                        }
                    }
                    // The reward suffix is only shown when the task carries a reward description.
                    vif({ ctx.attr.task?.optString("reward_desc")?.isNotEmpty() == true }) {
                        addText {
                            attr {
                                // The vif guard ensures reward_desc is non-empty here, so a task
                                // name "Sign in" with reward_desc "10" renders "Sign in +10".
                                text(ctx.taskName + " +" + (ctx.attr.task?.optString("reward_desc", "")))
                                marginLeft(ctx.scaleForDensity(12f))
                                fontSize(ctx.scaleLimitedGear3(14f))
                                color(ctx.theme.heavyGray)
                            }
                        }
                    }
                    velse {
                        addText {
                            attr {
                                text(ctx.taskName)
                                marginLeft(ctx.scaleForDensity(12f))
                                fontSize(ctx.scaleLimitedGear3(14f))
                                color(ctx.theme.heavyGray)
                            }
                        }
                    }
                    // justifyContentSpaceBetween pushes this label to the right edge, opposite the
                    // task name.
                    addText {
                        attr {
                            text("去完成")
                            marginRight(ctx.scaleForDensity(12f))
                            fontSize(ctx.scaleLimitedGear3(14f))
                            fontWeight500()
                            color(0xFFFF891E)
                        }
                    }
                }
            }
        }
    }
}
