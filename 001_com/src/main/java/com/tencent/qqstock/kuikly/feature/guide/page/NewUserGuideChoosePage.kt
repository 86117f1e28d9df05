/*
 * Renders a light-themed screen that asks a new user whether they have market-data experience. It
 * shows two entry cards, each of which reports a click event and opens a web page through the
 * router, and a skip link that reports a click and closes the page. On creation it reports an
 * exposure event and subscribes to the exitNewUserGuide notification, which also closes the page.
 * It keeps the subscription reference so that pageWillDestroy can remove that same listener.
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

// 新手引导页面：选择用户是否有股票行情经验
class NewUserGuideChoosePage : BasePager() {

    /**
     * Null until created runs; it is read only to unregister the listener when the page is
     * destroyed.
     */
    private var eventCallbackRef: String? = null

    /**
     * Overrides the base pager's preferred skin mode with Light, consistent with the fixed
     * lightTheme used for all colours below.
     */
    override var preferSkinMode: SkinMode = SkinMode.Light

    // 页面固定使用浅色主题
    val lightTheme: BaseTheme = ThemeManager.createTheme(SkinScheme.Light, SkinMode.Light)

    override fun created() {
        super.created()

        // Anything that posts exitNewUserGuide closes this page, and the returned reference is
        // kept so this exact listener can be removed later.
        eventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify("exitNewUserGuide") {
            closePage2()
        }

        // 曝光
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.userguide.stock_exp_choose_page_expose")
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()

        // Without this removal the listener would stay registered after the page is gone. If
        // created never stored a reference, nothing is removed.
        eventCallbackRef?.let {
            acquireModule<NotifyModule>("KRNotifyModule").removeNotify("exitNewUserGuide", it)
        }
    }

    override fun body(): ViewBuilder {
        // Inside the builder lambdas `this` is the view being built, so theme colours, scaling and
        // module lookups go through ctx, the pager itself.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.lightTheme.background)
            }

            NewUserGuidanceHeader {
                attr {
                    titleText = "你是否有股票行情经验？"
                    detailText = "选择后，将为你推荐相应的服务"
                }
            }

            NewUserGuidanceEntry {
                attr {
                    marginLeft(ctx.scaleForDensity(15f))
                    marginRight(ctx.scaleForDensity(15f))
                    // The first card sits 20 scaled units below the header, and the second card
                    // sits 15 below this one.
                    marginTop(ctx.scaleForDensity(20f))
                    imageName = "new_user_guide_stock_exp_no.png"
                    titleText = "无股票行情经验"
                    detailText = "为你打造新手入门三步曲"
                }
                event {
                    click {
                        // 上报
                        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.userguide.stock_exp_choose_page_no_btn_click")

                        // The click is reported before navigating to the in-app web browser route.
                        // The params carry the page URL, enable the JS bridge, and pass p_showNav
                        // as the string "true" rather than a boolean.
                        RouterJumpUtil.jumpTo(
                            ctx.pager,
                            "qqstock://WebBrowser",
                            JSONObject().apply {
                                put("p_url", "https://activity.example/activity/page/appNewAccount/#/?actType=app_newaccount_page")
                                put("StockWebviewJSBridgeEnabled", true)
                                put("p_showNav", "true")
                            }
                        )
                    }
                }
            }

            NewUserGuidanceEntry {
                attr {
                    marginLeft(ctx.scaleForDensity(15f))
                    marginRight(ctx.scaleForDensity(15f))
                    marginTop(ctx.scaleForDensity(15f))
                    imageName = "new_user_guide_stock_exp_yes.png"
                    titleText = "有股票行情经验"
                    detailText = "3招助你提升投资效率"
                }
                event {
                    click {
                        // 上报
                        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.userguide.stock_exp_choose_page_yes_btn_click")

                        // Same route and params as the first card; only the actType value in the
                        // URL and the reported event name differ.
                        RouterJumpUtil.jumpTo(
                            ctx.pager,
                            "qqstock://WebBrowser",
                            JSONObject().apply {
                                put("p_url", "https://activity.example/activity/page/appNewAccount/#/?actType=app_advanceaccount_page")
                                put("StockWebviewJSBridgeEnabled", true)
                                put("p_showNav", "true")
                            }
                        )
                    }
                }
            }

            View {
                attr {
                    // flex(1f) makes this container fill the remaining height, and
                    // justifyContentFlexEnd pins the skip text to its bottom, 54 scaled units
                    // above the page edge.
                    flex(1f)
                    justifyContentFlexEnd()
                }
                addText {
                    attr {
                        marginBottom(ctx.scaleForDensity(54f))
                        text("跳过引导")
                        fontSize(ctx.scaleForView(14f))
                        color(ctx.lightTheme.link)
                        fontWeightSemiBold()
                        alignSelfCenter()
                    }
                    event {
                        click {
                            // 上报
                            ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.userguide.stock_exp_choose_page_exit_guide_text_click")
                            // Skipping closes the guide directly and opens no web page.
                            ctx.closePage2()
                        }
                    }
                }
            }
        }
    }
}
