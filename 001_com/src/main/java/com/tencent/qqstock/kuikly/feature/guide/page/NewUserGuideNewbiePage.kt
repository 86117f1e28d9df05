/*
 * Builds a light-themed onboarding page for new users: a header, two tappable entry cards, and a
 * bottom row with two text links. Every tap first sends a tracking event through the same report
 * module, then acts. The cards open a web page through the router, and the text links close this
 * page. The skip link also posts an app-wide notification after closing. One shared lightTheme
 * supplies every colour, and a separate expose event is sent once at creation.
 */
package com.tencent.qqstock.kuikly.feature.guide.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.theme.BaseTheme
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.base.theme.SkinScheme
import com.tencent.qqstock.kuikly.base.theme.ThemeManager
import com.tencent.qqstock.kuikly.common.ext.closePage2
import com.tencent.qqstock.kuikly.feature.guide.view.NewUserGuidanceEntry
import com.tencent.qqstock.kuikly.feature.guide.view.NewUserGuidanceHeader
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The page is a BasePager whose body() returns a builder lambda. The view tree is declared top to
 * bottom in the order it appears on screen.
 */
class NewUserGuideNewbiePage: BasePager() {

    /**
     * The theme is created once per page with a fixed Light scheme and mode. All colours below
     * come from it, so the page stays light whatever skin the app is using.
     */
    private val lightTheme: BaseTheme = ThemeManager.createTheme(SkinScheme.Light, SkinMode.Light)

    /**
     * Set to Light to agree with lightTheme, which is also fixed to Light.
     */
    override var preferSkinMode: SkinMode = SkinMode.Light

    override fun created() {
        super.created()
        // The page-expose event is reported here, only after super.created() has returned, so it
        // fires once per page instance.
        acquireModule<TPReportModule>(
            "KuiklyBridgeReportModule"
        ).trackCustomEvent(
            "base.userguide.stock_exp_no_page_expose"
        )
    }
    override fun body(): ViewBuilder {
        return {
            attr {
                // The root background uses the same fixed theme as the text and divider colours
                // further down.
                backgroundColor(lightTheme.background)
            }

            NewUserGuidanceHeader {
                attr {
                    titleText = "你来到示例行情希望？"
                    detailText = "轻便、简洁、AI辅助分析个股，新手上手更简单！"
                }
            }

            // The first card's marginTop is 20, while the second card's is 15. The only highlight
            // word is copied exactly from detailText, so the two strings must be edited together.
            NewUserGuidanceEntry {
                attr {
                    marginLeft(scaleForDensity(15f))
                    marginRight(scaleForDensity(15f))
                    marginTop(scaleForDensity(20f))
                    imageName = "new_user_guide_create_account.png"
                    titleText = "直接开户炒股"
                    detailText = "开户享年化6.88%的新客专属权益"
                    highlightWords = listOf("6.88%")
                    highlightColor = lightTheme.red
                }
                event {
                    click {
                        // The click is tracked before navigation, so the report call always runs
                        // ahead of the jump.
                        acquireModule<TPReportModule>(
                            "KuiklyBridgeReportModule"
                        ).trackCustomEvent(
                            "base.userguide.stock_exp_no_page_create_btn_click"
                        )
                        // The qualified this reaches the page's own pager rather than the receiver
                        // of the nested event builder.
                        this@NewUserGuideNewbiePage.pager.let {
                            RouterJumpUtil.jumpTo(
                                it,
                                "qqstock://WebBrowser",
                                JSONObject().apply {
                                    put("p_url", "https://activity.example/activity/page/newuseract/#/index?stat_data=Iq400p000a069")
                                    put("StockWebviewJSBridgeEnabled", true)
                                    put("p_showNav", "true")
                                }
                            )
                        }
                    }
                }
            }

            // The second card has no highlightWords, so its detail text is set without a highlight
            // colour.
            NewUserGuidanceEntry {
                attr {
                    marginLeft(scaleForDensity(15f))
                    marginRight(scaleForDensity(15f))
                    marginTop(scaleForDensity(15f))
                    imageName = "new_user_guide_create_quick_learning.png"
                    titleText = "快速学习投资"
                    detailText = "一分钟学会炒股"
                }
                event {
                    click {
                        // The tracking then routing pattern is the same as the first card's, with
                        // only the event name and the target address changed.
                        acquireModule<TPReportModule>(
                            "KuiklyBridgeReportModule"
                        ).trackCustomEvent(
                            "base.userguide.stock_exp_no_page_invest_learning_btn_click"
                        )
                        this@NewUserGuideNewbiePage.pager.let {
                            RouterJumpUtil.jumpTo(
                                it,
                                "qqstock://WebBrowser",
                                JSONObject().apply {
                                    put("p_url", "https://activity.example/activity/page/newuseract/#/knowledge?stat_data=ITQ00p000a068")
                                    put("StockWebviewJSBridgeEnabled", true)
                                    put("p_showNav", "true")
                                }
                            )
                        }
                    }
                }
            }

            // flex(1f) lets this container take up all the height left below the cards.
            // justifyContentFlexEnd then pushes the link row to its bottom edge.
            View {
                attr {
                    flex(1f)
                    alignItemsCenter()
                    justifyContentFlexEnd()
                }

                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        // The scaled bottom margin keeps the link row 54 density units above the
                        // container's bottom.
                        marginBottom(scaleForDensity(54f))
                    }
                    addText {
                        attr {
                            text("返回上一步")
                            // Font sizes use scaleForView, while margins and sizes elsewhere use
                            // scaleForDensity.
                            fontSize(this@NewUserGuideNewbiePage.scaleForView(14f))
                            color(lightTheme.link)
                            fontWeightSemiBold()
                            alignSelfCenter()
                        }
                        event {
                            click {
                                acquireModule<TPReportModule>(
                                    "KuiklyBridgeReportModule"
                                ).trackCustomEvent(
                                    "base.userguide.stock_exp_no_page_back_text_click"
                                )
                                // The back link only closes this page and posts no notification.
                                this@NewUserGuideNewbiePage.closePage2()
                            }
                        }
                    }

                    // A 0.5 by 20 density-unit vertical divider, with 15 units on each side,
                    // separates the two links.
                    View {
                        attr {
                            width(scaleForDensity(0.5f))
                            height(scaleForDensity(20f))
                            backgroundColor(lightTheme.heavyDivider)
                            marginLeft(scaleForDensity(15f))
                            marginRight(scaleForDensity(15f))
                        }
                    }

                    addText {
                        attr {
                            text("跳过引导")
                            fontSize(this@NewUserGuideNewbiePage.scaleForView(14f))
                            color(lightTheme.link)
                            fontWeightSemiBold()
                            alignSelfCenter()
                        }
                        event {
                            click {
                                acquireModule<TPReportModule>(
                                    "KuiklyBridgeReportModule"
                                ).trackCustomEvent(
                                    "base.userguide.stock_exp_no_page_exit_guide_text_click"
                                )
                                // The close is requested first, and the notification is sent after
                                // it with an empty JSONObject. Listeners therefore receive only
                                // the event name, with no payload.
                                this@NewUserGuideNewbiePage.closePage2()
                                // tell listeners that the whole new-user guide was left
                                this@event.pager.acquireModule<NotifyModule>(
                                    "KRNotifyModule"
                                ).postNotify(
                                    "exitNewUserGuide",
                                    JSONObject()
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
