/*
 * Draws one row of three texts from BriefSingleInfoViewAttr on the theme's content-layer
 * background. Row height scales through scaleLimitedGear3 and font size through scaleWithGear3,
 * while the 15 of left and right padding stays fixed. The texts are aligned left, centre and
 * right. Each text reads its own attr field. isTitle switches the colour of all three at once.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class BriefSingleInfoView :
    QSBaseComposeView<BriefSingleInfoViewAttr, ComposeEvent>() {
    override fun createAttr(): BriefSingleInfoViewAttr =
        newAttr()

    override fun createEvent(): ComposeEvent =
        newEvent()

    fun newAttr(): BriefSingleInfoViewAttr = BriefSingleInfoViewAttr()
    fun newEvent(): ComposeEvent = ComposeEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Keeps a reference to the component, because inside the builder lambdas `this` is the
        // container, child view or attr, not this view.
        val ctx = this
        return {
            View {
                attr {
                    height(ctx.scaleLimitedGear3(30f))
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(15f)
                    paddingRight(15f)
                    backgroundColor(ctx.theme.contentLayer)
                }

                // 左侧文本
                addText {
                    attr {
                        // All three texts take flex 1, so they split the row's width in equal
                        // shares. For example, a 300-wide row less 30 of padding gives each text
                        // 90.
                        flex(1f)
                        text(ctx.attr.leftText)
                        fontSize(ctx.scaleWithGear3(14f))
                        // Title rows use lightGray and data rows use midGray. The same branch is
                        // repeated for each text so the three always match.
                        color(if (ctx.attr.isTitle) {
                            ctx.theme.lightGray
                        } else {
                            ctx.theme.midGray
                        })
                    }
                }

                // 中间文本
                addText {
                    attr {
                        flex(1f)
                        text(ctx.attr.centerText)
                        fontSize(ctx.scaleWithGear3(14f))
                        color(if (ctx.attr.isTitle) {
                            ctx.theme.lightGray
                        } else {
                            ctx.theme.midGray
                        })
                        textAlignCenter()
                    }
                }

                // 右侧文本
                addText {
                    attr {
                        flex(1f)
                        text(ctx.attr.rightText)
                        fontSize(ctx.scaleWithGear3(14f))
                        color(if (ctx.attr.isTitle) {
                            ctx.theme.lightGray
                        } else {
                            ctx.theme.midGray
                        })
                        textAlignRight()
                    }
                }
            }
        }
    }
}
