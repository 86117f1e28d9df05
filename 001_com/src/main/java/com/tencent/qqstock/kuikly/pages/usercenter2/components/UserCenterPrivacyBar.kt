/*
 * Builds a tappable privacy-policy banner: a rounded card showing caller-supplied text and a "查看"
 * button, with a shadow layer drawn beneath it. A tap anywhere on the card goes to
 * openPrivacyPage. That method packs the page parameters into JSON, URL-encodes them, opens the
 * web-browser route and reports a click event. Layout values pass through scaleForDensity, and the
 * shadow's geometry and opacity depend on whether the pager reports iOS.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * DSL entry point that builds the privacy bar and adds it as a child using init.
 */
fun ViewContainer<*, *>.UserCenterPrivacyBar(init: UserCenterPrivacyBar.() -> Unit) {
    // A new bar instance is created on each call, and init is applied to it by addChild.
    addChild(UserCenterPrivacyBar(), init)
}

// 隐私政策引导栏 Compose 组件。
class UserCenterPrivacyBar : QSBaseComposeView<UserCenterPrivacyBarAttr, UserCenterPrivacyBarEvent>() {
    override fun createEvent(): UserCenterPrivacyBarEvent {
        return UserCenterPrivacyBarEvent()
    }

    override fun createAttr(): UserCenterPrivacyBarAttr {
        return UserCenterPrivacyBarAttr()
    }

    /**
     * This is a getter, so it re-reads pager data on every access rather than caching a value.
     */
    private val isIOS: Boolean get() = pager.pagerData.isIOS

    /**
     * The modules are obtained by string key and cast. A module that is not of the expected type
     * throws ClassCastException before the page opens or the event is reported.
     */
    private fun openPrivacyPage() {
        val params = JSONObject()
        params.put("p_url", "https://finance-portal.example/resource/products/protocolNotice.html")
        params.put("p_title", "协议更新")
        params.put("p_showNav", true)
        // The whole JSON string is encoded so that its quotes and colons can travel as the single
        // info query value appended below.
        val encoded = (pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule)
            .urlEncode(params.toString())
        (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule)
            .openPage("qqstock://WebBrowser?info=" + encoded)
        (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
            .trackCustomEvent("jichu.gerenzhongxin.privacy_banner_click")
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            // The outer height of 46 exceeds the card's 40 so the Android shadow has room to
            // extend below the card. For example, top 7 plus height 39 reaches exactly 46.
            View {
                attr {
                    positionRelative()
                    height(ctx.scaleForDensity(46f))
                }

                // 底部阴影层
                View {
                    attr {
                        positionAbsolute()
                        // On iOS the shadow sits at 0,0, spans the card through right(0) and
                        // matches its height of 40. On Android it is shifted down 7 and left 3,
                        // with a fixed width of 356.
                        top(ctx.scaleForDensity(if (ctx.isIOS) 0f else 7f))
                        left(ctx.scaleForDensity(if (ctx.isIOS) 0f else -3f))
                        height(ctx.scaleForDensity(if (ctx.isIOS) 40f else 39f))
                        if (!ctx.isIOS) {
                            width(ctx.scaleForDensity(356f))
                        } else {
                            right(ctx.scaleForDensity(0f))
                        }
                        borderRadius(ctx.scaleForDensity(4f))
                        backgroundColor(Color(0xff000000))
                        // The base opacity is 0.05 on iOS and 0.1 on Android, multiplied by
                        // whatever theme.value(1f, 8f) returns.
                        opacity((if (ctx.isIOS) 0.05f else 0.1f) * ctx.theme.value(1f, 8f))
                    }
                }

                // This card is declared after the shadow layer, so it is drawn over it, and its
                // click handler makes the whole card the tap target.
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        alignItemsCenter()
                        height(ctx.scaleForDensity(40f))
                        backgroundColor(ctx.shadowColor)
                        borderRadius(ctx.scaleForDensity(4f))
                        border(Border(ctx.scaleForDensity(0.5f), BorderStyle.SOLID, ctx.dividerColor))
                    }
                    event {
                        click {
                            ctx.openPrivacyPage()
                        }
                    }

                    addText {
                        attr {
                            // The text comes from the attr object, which the caller fills through
                            // init.
                            text(ctx.attr.text)
                            fontSize(ctx.scaleForDensity(16f))
                            color(ctx.heavyGrayColor)
                            marginLeft(ctx.scaleForDensity(12f))
                        }
                    }

                    View {
                        attr {
                            border(Border(ctx.scaleForDensity(1f), BorderStyle.SOLID, Color(0xFF3077EC)))
                            borderRadius(ctx.scaleForDensity(2f))
                            marginRight(ctx.scaleForDensity(12f))
                        }

                        addText {
                            attr {
                                text("查看")
                                color(0xFF3077EC)
                                fontSize(ctx.scaleForDensity(16f))
                                fontWeight500()
                                // The button has no explicit height. Its size comes from this line
                                // height of 30 and the fixed width of 70, so the label stays
                                // centered in both directions.
                                lineHeight(ctx.scaleForDensity(30f))
                                width(ctx.scaleForDensity(70f))
                                textAlignCenter()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These getters read from the theme on each access instead of storing a color.
     */
    private val shadowColor get() = theme.shadow12
    private val dividerColor get() = theme.heavyDivider
    private val heavyGrayColor get() = theme.heavyGray
}
