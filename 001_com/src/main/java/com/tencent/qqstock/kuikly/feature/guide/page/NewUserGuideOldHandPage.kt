/*
 * Builds a light-themed page that offers three guide entries and a footer with two text links.
 * Each tap first records a tracking event through the report module and then acts. The entries
 * open an external web page, a Kuikly page chosen by key, or a stock detail page that carries an
 * encoded AI prompt. The footer links either close the page or close it and broadcast a
 * notification to exit the guide. All spacing goes through the density helpers, and all colours
 * come from one fixed light theme.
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
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Has no state beyond the theme fields, and every action is set up inside the view builder
 * returned by body.
 */
class NewUserGuideOldHandPage : BasePager() {

    /**
     * Pins the page to light mode, so it matches lightTheme, which supplies every colour below.
     */
    override var preferSkinMode: SkinMode = SkinMode.Light
    /**
     * Built once as a light scheme in light mode, so the colours stay the same whatever the
     * current app skin is.
     */
    val lightTheme: BaseTheme = ThemeManager.createTheme(SkinScheme.Light, SkinMode.Light)

    override fun created() {
        super.created()
        // Fires the page exposure event once, when the page is created, before any click event can
        // be tracked.
        acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("base.userguide.stock_exp_yes_page_expose")
    }

    override fun body(): ViewBuilder {
        // Holds the page itself, because inside the nested attr and event blocks `this` refers to
        // the view or attribute being built.
        val ctx = this
        return {
            attr { this.backgroundColor(lightTheme.background) }
            NewUserGuidanceHeader {
                attr {
                    this.titleText = "你来到示例行情希望？"
                    this.detailText = "轻便、简洁、AI辅助分析个股，新手上手更简单！"
                }
            }
            NewUserGuidanceEntry {
                attr {
                    // The 15-unit side margins repeat on all three entries, so they line up as one
                    // column; the first entry alone has a top gap of 20 instead of 15.
                    this.marginLeft(ctx.scaleForDensity(15f))
                    this.marginRight(ctx.scaleForDensity(15f))
                    this.marginTop(ctx.scaleForDensity(20f))
                    this.imageName = "new_user_guide_create_account.png"
                    this.titleText = "新开户领福利"
                    this.detailText = "开户享年化收益6.88%的新客权益"
                    // Marks the percentage inside detailText in the theme's red, so it has to
                    // match a substring of detailText exactly to be highlighted.
                    this.highlightWords = listOf("6.88%")
                    this.highlightColor = lightTheme.red
                }
                event {
                    this.click {
                        acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                            .trackCustomEvent("base.userguide.stock_exp_yes_page_create_btn_click")
                        // Opens with the page's own pager rather than the event's
                        RouterJumpUtil.jumpTo(ctx.pager, "qqstock://WebBrowser", JSONObject().apply {
                            put("p_url", "https://promo.example/activity/page/newuseract/#/index?stat_data=Iq400p000a069")
                            put("StockWebviewJSBridgeEnabled", true)
                            put("p_showNav", "true")
                        })
                    }
                }
            }
            NewUserGuidanceEntry {
                attr {
                    this.marginLeft(ctx.scaleForDensity(15f))
                    this.marginRight(ctx.scaleForDensity(15f))
                    this.marginTop(ctx.scaleForDensity(15f))
                    this.imageName = "new_user_guide_create_import_stocks.png"
                    this.titleText = "已有自选股票导入"
                    this.detailText = "在其他平台加过自选？截图可批量导入"
                }
                event {
                    this.click {
                        acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                            .trackCustomEvent("base.userguide.stock_exp_yes_page_import_stock_btn_click")
                        // Opens a Kuikly page by its p_key with the navigation bar hidden, whereas
                        // the web entry above asks for it to be shown.
                        RouterJumpUtil.jumpTo(pager, "qqstock://Kuikly", JSONObject().apply {
                            put("p_key", "StockImporterHomePage")
                            put("p_showNav", false)
                        })
                    }
                }
            }
            NewUserGuidanceEntry {
                attr {
                    this.marginLeft(ctx.scaleForDensity(15f))
                    this.marginRight(ctx.scaleForDensity(15f))
                    this.marginTop(ctx.scaleForDensity(15f))
                    this.imageName = "new_user_guide_ai_analysis.png"
                    this.titleText = "体验AI炒股神器"
                    this.detailText = "股票问题问元宝，获取更专业的分析结果"
                }
                event {
                    this.click {
                        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.userguide.stock_exp_yes_page_ai_anysis_btn_click")
                        // Gathers the target security fields (code, name, type) and the nav flag
                        // in one object, so the detail page gets everything in a single parameter.
                        val params = JSONObject()
                        params.put("code", "sh000001")
                        params.put("name", "上证指数")
                        params.put("stockType", "ZS")
                        params.put("p_showNav", true)
                        // Nests the AI guide request as its own object; id, subScene and
                        // subChannel are sent as empty strings, and scene and prompt choose what
                        // is asked.
                        params.put(
                            "newUserAiGuide",
                            JSONObject().apply {
                                put("id", "")
                                put("title", "上证指数今日为什么发生异动")
                                put("prompt", "上证指数今日为什么发生异动？不要给我投资建议。最后需要提醒这是大模型总结，准确数据请使用示例行情和示例券商查询。")
                                put("scene", "xiaobao")
                                put("subScene", "")
                                put("subChannel", "")
                            }
                        )
                        // Turns the whole object into one JSON string and URL-encodes it, so that
                        // characters such as & or ? in the text cannot break the info query
                        // parameter.
                        val encodedParams = pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(params.toString())
                        val url = "qqstock://StockDetail?info=${encodedParams}"
                        // Opens the built URL through the router module directly rather than
                        // RouterJumpUtil, because the parameters are already packed into the URL.
                        pager.acquireModule<TPRouterModule>(
                            "KuiklyBridgeRouterModule"
                        ).openPage(url)
                    }
                }
            }
            // flex 1 lets this container take all the height the entries leave free, and
            // justifyContentFlexEnd pushes the link row to its bottom, centred horizontally.
            View {
                attr {
                    this.flex(1.0f)
                    this.alignItemsCenter()
                    this.justifyContentFlexEnd()
                }
                View {
                    attr {
                        this.flexDirectionRow()
                        this.alignItemsCenter()
                        // Keeps the link row 54 density-scaled units above the bottom edge.
                        this.marginBottom(ctx.scaleForDensity(54f))
                    }
                    addText {
                        attr {
                            this.text("返回上一步")
                            // Font size is scaled with scaleForView, while margins and sizes use
                            // scaleForDensity.
                            this.fontSize(ctx.scaleForView(14f))
                            this.color(lightTheme.link)
                            this.fontWeightSemiBold()
                            this.alignSelfCenter()
                        }
                        event {
                            this.click {
                                acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("base.userguide.stock_exp_yes_page_back_text_click")
                                // Only closes this page; no notification is sent, unlike the skip
                                // link.
                                ctx.closePage2()
                            }
                        }
                    }
                    View {
                        attr {
                            // Thin vertical divider, half a unit wide and 20 tall, with 15 units
                            // on each side to set the two links apart.
                            this.width(ctx.scaleForDensity(0.5f))
                            this.height(ctx.scaleForDensity(20f))
                            this.backgroundColor(lightTheme.heavyDivider)
                            this.marginLeft(ctx.scaleForDensity(15f))
                            this.marginRight(ctx.scaleForDensity(15f))
                        }
                    }
                    addText {
                        attr {
                            this.text("跳过引导")
                            this.fontSize(ctx.scaleForView(14f))
                            this.color(lightTheme.link)
                            this.fontWeightSemiBold()
                            this.alignSelfCenter()
                        }
                        event {
                            this.click {
                                acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("base.userguide.stock_exp_yes_page_exit_guide_text_click")
                                // Closes this page first, then posts exitNewUserGuide with an
                                // empty payload, so anything observing that event can end the rest
                                // of the guide flow.
                                ctx.closePage2()
                                pager.acquireModule<NotifyModule>("KRNotifyModule").postNotify(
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
