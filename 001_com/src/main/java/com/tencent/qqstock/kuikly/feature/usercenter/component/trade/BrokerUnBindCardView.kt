/*
 * Builds the card shown for an unbound brokerage account. The card is rounded and shadowed, with a
 * skin background image stretched behind a centred column holding a headline, an open-account
 * button and a two-part rich-text login prompt. Taps reach the host only through the two optional
 * callbacks on the event object: the button calls clickGotoApply and the login span calls
 * clickGotoBind. Spacing and radii use scaleIntForDensity, while font and button sizes use the
 * Gear5-limited helpers.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.BoxShadow
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 文件名: BrokerUnBindCardView
 * 描述:   Compose 经纪业务-未绑定经纪账户卡片组件
 */
class BrokerUnBindCardView : QSBaseComposeView<BrokerUnBindCardViewAttr, BrokerUnBindCardViewEvent>() {
    override fun createAttr(): BrokerUnBindCardViewAttr {
        return BrokerUnBindCardViewAttr()
    }

    override fun createEvent(): BrokerUnBindCardViewEvent {
        return BrokerUnBindCardViewEvent()
    }

    override fun body(): ViewBuilder {
        // Captures the component so the builder lambda, whose receiver is the container being
        // built, can still reach theme, event and the scaling helpers.
        val ctx = this
        return {
            attr {
                paddingTop(ctx.scaleIntForDensity(20))
                paddingBottom(ctx.scaleIntForDensity(14))
                borderRadius(ctx.scaleIntForDensity(8))
                // The shadow's offset and blur are scaled the same way as the paddings, so the
                // card keeps its look across screen densities.
                boxShadow(
                    BoxShadow(
                        0f,
                        ctx.scaleIntForDensity(8),
                        ctx.scaleIntForDensity(8),
                        Color(0x0A000000L),
                    )
                )

            }

            addImage {
                attr {
                    src(ctx.theme.commonSkinImageAssert("broker_unbind_bg.png"))
                    // Pinning all four edges to 0 in absolute position makes the image cover the
                    // whole card behind the content without affecting layout. Its radius matches
                    // the card's 8 so the image corners stay inside the rounded outline.
                    positionAbsolute()
                    left(0f)
                    right(0f)
                    top(0f)
                    bottom(0f)
                    borderRadius(ctx.scaleIntForDensity(8))
                }
            }

            // This column is the only in-flow child, so its content plus the top and bottom
            // paddings sets the card's height.
            View {
                attr {
                    flexDirectionColumn()
                    alignItemsCenter()
                }
                addText {
                    attr {
                        text("投资股市先开户 快人一步")
                        textAlignCenter()
                        fontSize(ctx.scaleIntLimitedGear5(17))
                        fontWeight500()
                        color(ctx.theme.heavyGray)
                    }
                }
                Button {
                    attr {
                        width(ctx.scaleIntLimitedGear5(160))
                        height(ctx.scaleIntLimitedGear5(36))
                        borderRadius(ctx.scaleIntForDensity(4))
                        allCenter()
                        titleAttr {
                            text("在线开户")
                            color(Color.e())
                            fontWeightNormal()
                            fontSize(ctx.scaleLimitedGear5(14f))
                        }
                        backgroundColor(ctx.theme.primary)
                        highlightBackgroundColor(Color(0, 0, 0, 0.1f))
                        marginTop(ctx.scaleIntForDensity(14))
                    }
                    event {
                        click {
                            // The safe call makes the tap a no-op when the host has not set
                            // clickGotoApply.
                            ctx.event.clickGotoApply?.invoke()
                        }
                    }
                }
                // Spans take their own font, colour and click settings, which lets a single line
                // mix plain grey text with a tappable link.
                addRichText {
                    attr {
                        marginTop(ctx.scaleIntForDensity(14))
                    }
                    addSpan {
                        text("已有账户，")
                        textAlignCenter()
                        fontSize(ctx.scaleIntLimitedGear5(14))
                        color(ctx.theme.lightGray)
                    }
                    addSpan {
                        text("去登录")
                        textAlignCenter()
                        fontSize(ctx.scaleIntLimitedGear5(14))
                        color(ctx.theme.link)
                        // Only this second span is tappable, so a tap on the grey lead-in text
                        // does nothing.
                        click {
                            ctx.event.clickGotoBind?.invoke()
                        }
                    }
                }
            }
        }

    }
}

/**
 * DSL entry point: it adds a fresh card as a child and runs init on it, which is where callers set
 * attributes and assign the click callbacks.
 */
fun ViewContainer<*, *>.BrokerUnBindCard(init: BrokerUnBindCardView.() -> Unit) {
    addChild(BrokerUnBindCardView(), init)
}
