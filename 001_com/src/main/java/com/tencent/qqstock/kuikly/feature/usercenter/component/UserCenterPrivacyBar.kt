/*
 * Draws a tappable privacy-notice card for the user center: an outer shadowed box wraps a bordered
 * row holding a title and a 查看 label. Sizes come from the scale helpers and colors from the theme,
 * so the card follows the current screen scale and theme. A tap on the outer box calls
 * openProtocolPage. That method first routes to the in-app web browser with the notice page and
 * then reports a click event. Containers add the card through the userCenterPrivacyBar extension.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.BoxShadow
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserCenterPrivacyBar : QSBaseComposeView<UserCenterPrivacyBarAttr, UserCenterPrivacyBarEvent>() {
    override fun createAttr(): UserCenterPrivacyBarAttr {
        return UserCenterPrivacyBarAttr()
    }

    override fun createEvent(): UserCenterPrivacyBarEvent {
        return UserCenterPrivacyBarEvent()
    }

    override fun body(): ViewBuilder {
        // Inside the builder lambdas this refers to the view being configured, so ctx keeps the
        // component for its theme, scale helpers and openProtocolPage.
        val ctx = this
        return {
            attr {
                height(ctx.scaleLimitedGear5(46f))
                borderRadius(ctx.scaleLimitedGear5(4f))
                // One theme-derived value feeds the shadow color in both branches below, so only
                // the offset and radius differ by platform.
                val boxShadowColor = ctx.theme.value(0.1f, 0.8f)
                // iOS gets a smaller shadow offset and radius
                if (!pagerData.isIOS) {
                    boxShadow(
                        BoxShadow(
                            0f,
                            ctx.scaleLimitedGear5(7f),
                            ctx.scaleLimitedGear5(6f),
                            Color(0L, boxShadowColor)
                        )
                    )
                } else {
                    boxShadow(
                        BoxShadow(
                            0f,
                            ctx.scaleLimitedGear5(3f),
                            ctx.scaleLimitedGear5(3f),
                            Color(0L, boxShadowColor)
                        )
                    )
                }
            }

            event {
                // The handler sits on the outer box; the 查看 label below has no handler of its own.
                click {
                    ctx.openProtocolPage()
                }
            }

            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    justifyContentSpaceBetween()
                    // The card is 40 tall inside the 46-tall outer box, so 6 scaled units of the
                    // outer height are not covered by the card.
                    height(ctx.scaleLimitedGear5(40f))
                    borderRadius(ctx.scaleLimitedGear5(4f))
                    backgroundColor(ctx.theme.contentLayer)
                    border(
                        Border(
                            ctx.scaleLimitedGear5(0.5f),
                            BorderStyle.SOLID,
                            ctx.theme.lightDivider
                        )
                    )
                }

                addText {
                    attr {
                        // flex(1f) gives the title all the width the label does not use, which
                        // keeps the label against the right margin.
                        flex(1f)
                        fontSize(ctx.scaleWithGear5(16f))
                        color(ctx.theme.heavyGray)
                        text("示例证券协议更新")
                        marginLeft(ctx.scaleForDensity(12f))
                    }
                }

                addText {
                    attr {
                        fontSize(ctx.scaleWithGear5(16f))
                        fontWeight500()
                        border(
                            Border(
                                ctx.scaleLimitedGear5(1f),
                                BorderStyle.SOLID,
                                ctx.theme.primary
                            )
                        )
                        borderRadius(ctx.scaleLimitedGear5(2f))
                        marginRight(ctx.scaleForDensity(12f))
                        color(ctx.theme.primary)
                        // With lineHeight 30 in a 40-tall row centered by alignItemsCenter, the
                        // label sits 5 scaled units from the top and bottom, and width 70 fixes
                        // its size whatever the text length.
                        lineHeight(ctx.scaleLimitedGear5(30f))
                        width(ctx.scaleLimitedGear5(70f))
                        textAlignCenter()
                        text("查看")
                    }

                }
            }
        }
    }

    // Opens the protocol notice page in the web browser and reports the click
    private fun openProtocolPage() {
        // p_url, p_title and p_showNav are the keys this body hands to the WebBrowser route
        // through RouterJumpUtil.
        val bodyJson = JSONObject().apply {
            put("p_url", "https://stocks.example/resource/products/protocolNotice.html")
            put("p_title", "协议更新")
            put("p_showNav", true)
        }
        RouterJumpUtil.jumpTo(
            pager,
            "qqstock://WebBrowser",
            bodyJson
        )

        // Reporting runs after the jump call, looking the module up by the name string given here.
        val tpReportModule = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        tpReportModule.trackCustomEvent("jichu.gerenzhongxin.privacy_banner_click")
    }
}

/**
 * Creates a fresh bar, adds it as a child of this container and runs init on it so callers can set
 * attributes and events.
 */
fun ViewContainer<*, *>.userCenterPrivacyBar(init: UserCenterPrivacyBar.() -> Unit) {
    addChild(UserCenterPrivacyBar(), init)
}
