/*
 * Builds one tappable title row: a bold title on the left and, on the right, optional tips text,
 * an optional small round dot and an arrow image. Text settings and flags are read from attr, and
 * the two text colors come from the theme. A tap anywhere on the row calls the navigation callback
 * held in event, if one is set. Heights and font sizes use the scaleLimitedGear helpers, while
 * margins and icon sizes use scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * DSL entry point that builds the title item and adds it as a child using init.
 */
fun ViewContainer<*, *>.UserCenterBoldTitleItem(init: UserCenterBoldTitleItem.() -> Unit) {
    addChild(UserCenterBoldTitleItem(), init)
}

/**
 * Fixed single-row title item whose title, tips and visibility flags are set through attr in the
 * DSL init block.
 */
class UserCenterBoldTitleItem : QSBaseComposeView<UserCenterBoldTitleItemAttr, UserCenterBoldTitleItemEvent>() {

    override fun createAttr(): UserCenterBoldTitleItemAttr = UserCenterBoldTitleItemAttr()

    override fun createEvent(): UserCenterBoldTitleItemEvent = UserCenterBoldTitleItemEvent()

    /**
     * The safe call makes a tap do nothing when no onNavigateToActivityCenterEvent handler has
     * been assigned.
     */
    private fun handleActivityCenterClick() {
        this.event.onNavigateToActivityCenterEvent?.invoke()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    // Matches the title's lineHeight below, so the row is exactly one line of
                    // title text tall.
                    height(ctx.scaleLimitedGear5(22.5f))
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                }

                event {
                    // Attached to the outer row, not to the arrow, so taps on the title, tips or
                    // dot also navigate.
                    click {
                        ctx.handleActivityCenterClick()
                    }
                }

                addText {
                    attr {
                        flex(0f)
                        marginLeft(ctx.scaleForDensity(15f))
                        text(ctx.attr.title)
                        fontSize(ctx.scaleLimitedGear5(16f))
                        lineHeight(ctx.scaleLimitedGear5(22.5f))
                        color(ctx.heavyGrayColor())
                        fontWeight500()
                    }
                }

                // Right-hand group; each vif below is checked on its own, so any mix of tips, dot
                // and arrow can appear.
                View {
                    attr {
                        flexDirectionRow()
                        height(ctx.scaleLimitedGear5(22.5f))
                        justifyContentSpaceBetween()
                        alignItemsCenter()
                    }
                    // Tips depend only on showreddotAndTips, not on showreddot, so they can show
                    // without the dot.
                    vif({ ctx.attr.showreddotAndTips }) {
                        addText {
                            attr {
                                flex(0f)
                                marginRight(ctx.scaleForDensity(2f))
                                text(ctx.attr.tips)
                                fontSize(ctx.scaleLimitedGear3(14f))
                                color(ctx.lightGrayColor())
                            }
                        }
                    }

                    vif({ ctx.attr.showreddot }) {
                        View {
                            attr {
                                flex(0f)
                                marginLeft(ctx.scaleForDensity(2f))
                                // The row centers its items vertically, so this negative top
                                // margin lifts the dot above the text's center line.
                                marginTop(ctx.scaleForDensity(-9f))
                                marginRight(ctx.scaleForDensity(2f))
                                width(ctx.scaleForDensity(7f))
                                height(ctx.scaleForDensity(7f))
                                // A radius equal to the 7-unit side, at least half of it, rounds
                                // the square into a circle.
                                borderRadius(ctx.scaleForDensity(7f))
                                backgroundColor(Color(0xFFE33735L))
                            }
                        }
                    }

                    // The arrow shows by default and is removed only when hidearrow is true.
                    vif({ !ctx.attr.hidearrow }) {
                        addImage {
                            attr {
                                width(ctx.scaleForDensity(11f))
                                height(ctx.scaleForDensity(11f))
                                marginRight(ctx.scaleForDensity(13f))
                                src("https://static.example/pkg/hybrid/22bb212cefde9ff28f5a014808665dd0.png")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the current theme, so colors follow whatever theme is active when body runs.
     */
    private fun heavyGrayColor(): Color {
        return this.theme.heavyGray
    }

    private fun lightGrayColor(): Color {
        return this.theme.lightGray
    }
}
