package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterCommonTitle
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * Keeps no fields of its own: colors are read from theme and every bridge module is looked up
 * through pager each time it is needed.
 */
class UserCenterCommonFunction : QSBaseComposeView<UserCenterCommonFunctionAttr, UserCenterCommonFunctionEvent>() {

    /**
     * Gives the base view a fresh attribute object per instance; this card reads no custom
     * attributes from it.
     */
    override fun createAttr(): UserCenterCommonFunctionAttr {
        return UserCenterCommonFunctionAttr()
    }

    override fun createEvent(): UserCenterCommonFunctionEvent {
        return UserCenterCommonFunctionEvent()
    }

    /**
     * Background of the whole card, read from the current theme each time body() builds it.
     */
    private fun contentLayerColor() = theme.contentLayer

    /**
     * Text color shared by all four entry labels; internal, so other code in the same module can
     * use it too.
     */
    internal fun heavyGrayColor() = theme.heavyGray

    /**
     * Only prints to standard output; body() binds it to the click of the card's outer container.
     */
    private fun onBlankClick() {
        println("blankClick")
    }

    /**
     * Maps an entry index (0 to 3, left to right in body()) to a report event and a target page.
     * Nothing happens until getUserInfo answers. Any index outside 0..3 still fetches user info,
     * then matches no case and does nothing.
     */
    internal fun navigateToMenu(index: Int) {
        val loginModule = pager.acquireModule("KuiklyBridgeLoginModule") as LoginModule
        // userInfo may be null. Only cases 2 and 3 look at it, and they treat null or a "type" of
        // "none" as logged out.
        loginModule.getUserInfo { userInfo ->
            val cryptionModule = pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
            when (index) {
                // Index 0 needs no login: it logs the event and opens the page even for a
                // logged-out user.
                0 -> {
                    (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.socail_click")
                    val params = JSONObject()
                    params.put("path", "newstab/stock_shequ_v2")
                    // The route carries the encoded JSON in its info query parameter. With a
                    // single "path" key, that value is the URL-encoded text of a one-key object,
                    // so quotes, colons and slashes arrive escaped.
                    val router = "qqstock://GotoAppLocation?info=${cryptionModule.urlEncode(params.toString())}"
                    (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(router)
                }
                // Index 1 works the same way as index 0 and has no login check. Only its event
                // name and path differ.
                1 -> {
                    (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.xuangu_click")
                    val params = JSONObject()
                    params.put("path", "hangqing/xuangu")
                    val router = "qqstock://GotoAppLocation?info=${cryptionModule.urlEncode(params.toString())}"
                    (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(router)
                }
                // The report event is logged before the login check, so a tap by a logged-out user
                // is still counted.
                2 -> {
                    (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.pricealert_click")
                    // Not logged in: ask for login instead of opening the page
                    if (userInfo == null || userInfo.optString("type") == "none") {
                        // The login callback is empty. After a successful login this page is not
                        // opened, and the user has to tap the entry again.
                        val loginModule2 = pager.acquireModule("KuiklyBridgeLoginModule") as LoginModule
                        loginModule2.login { }
                        // Leaves only the getUserInfo lambda. This skips the navigation below, so
                        // the outer navigateToMenu call has already returned by then.
                        return@getUserInfo
                    }

                    val params = JSONObject()
                    params.put("path", "usercenter/messagereminder")
                    val router = "qqstock://GotoAppLocation?info=${cryptionModule.urlEncode(params.toString())}"
                    (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(router)
                }
                // Index 3 has the same login gate as index 2 but opens a different route: three
                // keys, with p_showNav stored as a JSON boolean rather than a string.
                3 -> {
                    (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.subscription_click")
                    // Not logged in: ask for login instead of opening the page
                    if (userInfo == null || userInfo.optString("type") == "none") {
                        val loginModule2 = pager.acquireModule("KuiklyBridgeLoginModule") as LoginModule
                        loginModule2.login { }
                        return@getUserInfo
                    }

                    val params = JSONObject()
                    params.put("p_key", "com.tencent.shy.news_om_zixuangu")
                    params.put("p_url", "content-collection")
                    params.put("p_showNav", false)
                    // Uses the SHY host instead of GotoAppLocation. The encoded JSON still goes in
                    // the info parameter.
                    val router = "qqstock://SHY?info=${cryptionModule.urlEncode(params.toString())}"
                    (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(router)
                }
            }
        }
    }

    /**
     * Lays out a column: the title on top and the entry row below it, spread with space-between.
     * The four cells repeat one template. Only the icon file, label text and the index passed to
     * navigateToMenu change, so a new entry needs a matching case there.
     */
    override fun body(): ViewBuilder {
        // Inside the DSL lambdas, this refers to the view being built, so the component is
        // captured here to reach theme, scaling and its own methods.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    justifyContentSpaceBetween()
                    backgroundColor(ctx.contentLayerColor())
                }
                event {
                    click {
                        ctx.onBlankClick()
                    }
                }
                // The title text is fixed here in Chinese, the same way as each label below.
                UserCenterCommonTitle {
                    attr {
                        title = "常用功能"
                    }
                }
                // Top margin uses the gear-5 limited scaling and bottom margin uses plain density
                // scaling. The left margin is zero, so the row starts flush with the card.
                View {
                    attr {
                        marginTop(ctx.scaleLimitedGear5(16F))
                        marginBottom(ctx.scaleForDensity(12F))
                        marginLeft(ctx.scaleForDensity(0F))
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }
                    // Each cell has flex(1F), so all four share the row width equally. For
                    // example, a 360-unit row gives each cell 90 units, and the content is
                    // centered inside it.
                    View {
                        attr {
                            flex(1F)
                            flexDirectionRow()
                            justifyContentCenter()
                        }
                        // Cell 0 passes index 0, which opens the community path with no login
                        // check.
                        event {
                            click {
                                ctx.navigateToMenu(0)
                            }
                        }
                        View {
                            attr {
                                flexDirectionColumn()
                                justifyContentCenter()
                                alignItemsCenter()
                            }
                            // The icon is 25 by 25 before density scaling. Its file comes from the
                            // theme's page skin, so switching skins swaps the image.
                            addImage {
                                attr {
                                    flex(0f)
                                    this@attr.width(ctx.scaleForDensity(25F))
                                    this@attr.height(ctx.scaleForDensity(25F))
                                    src(ctx.theme.pageSkinImageAsset("socail.png"))
                                }
                            }
                            // Font size, line height and gap all go through the same gear-3
                            // limited scaling. This keeps their 13 : 18.5 : 6 ratio as the screen
                            // size changes.
                            addText {
                                attr {
                                    flex(0f)
                                    text("社区广场")
                                    fontSize(ctx.scaleLimitedGear3(13F))
                                    lineHeight(ctx.scaleLimitedGear3(18.5F))
                                    marginTop(ctx.scaleLimitedGear3(6F))
                                    textAlignCenter()
                                    color(ctx.heavyGrayColor())
                                }
                            }
                        }
                    }
                    // Cell 1 passes index 1, which opens the stock-picking path. Its layout is
                    // identical to cell 0.
                    View {
                        attr {
                            flex(1F)
                            flexDirectionRow()
                            justifyContentCenter()
                        }
                        event {
                            click {
                                ctx.navigateToMenu(1)
                            }
                        }
                        View {
                            attr {
                                flexDirectionColumn()
                                justifyContentCenter()
                                alignItemsCenter()
                            }
                            addImage {
                                attr {
                                    flex(0f)
                                    this@attr.width(ctx.scaleForDensity(25F))
                                    this@attr.height(ctx.scaleForDensity(25F))
                                    src(ctx.theme.pageSkinImageAsset("xuangu.png"))
                                }
                            }
                            addText {
                                attr {
                                    flex(0f)
                                    text("选股工具")
                                    fontSize(ctx.scaleLimitedGear3(13F))
                                    lineHeight(ctx.scaleLimitedGear3(18.5F))
                                    marginTop(ctx.scaleLimitedGear3(6F))
                                    textAlignCenter()
                                    color(ctx.heavyGrayColor())
                                }
                            }
                        }
                    }
                    // Cell 2 passes index 2, the first of the two login-gated entries.
                    View {
                        attr {
                            flex(1F)
                            flexDirectionRow()
                            justifyContentCenter()
                        }
                        event {
                            click {
                                ctx.navigateToMenu(2)
                            }
                        }
                        View {
                            attr {
                                flexDirectionColumn()
                                justifyContentCenter()
                                alignItemsCenter()
                            }
                            addImage {
                                attr {
                                    flex(0f)
                                    this@attr.width(ctx.scaleForDensity(25F))
                                    this@attr.height(ctx.scaleForDensity(25F))
                                    src(ctx.theme.pageSkinImageAsset("pricealert.png"))
                                }
                            }
                            addText {
                                attr {
                                    flex(0f)
                                    text("股价提醒")
                                    fontSize(ctx.scaleLimitedGear3(13F))
                                    lineHeight(ctx.scaleLimitedGear3(18.5F))
                                    marginTop(ctx.scaleLimitedGear3(6F))
                                    textAlignCenter()
                                    color(ctx.heavyGrayColor())
                                }
                            }
                        }
                    }
                    // Cell 3 passes index 3, the second login-gated entry. It opens the SHY
                    // content-collection route.
                    View {
                        attr {
                            flex(1F)
                            flexDirectionRow()
                            justifyContentCenter()
                        }
                        event {
                            click {
                                ctx.navigateToMenu(3)
                            }
                        }
                        View {
                            attr {
                                flexDirectionColumn()
                                justifyContentCenter()
                                alignItemsCenter()
                            }
                            addImage {
                                attr {
                                    flex(0f)
                                    this@attr.width(ctx.scaleForDensity(25F))
                                    this@attr.height(ctx.scaleForDensity(25F))
                                    src(ctx.theme.pageSkinImageAsset("subscription.png"))
                                }
                            }
                            addText {
                                attr {
                                    flex(0f)
                                    text("资讯订阅")
                                    fontSize(ctx.scaleLimitedGear3(13F))
                                    lineHeight(ctx.scaleLimitedGear3(18.5F))
                                    marginTop(ctx.scaleLimitedGear3(6F))
                                    textAlignCenter()
                                    color(ctx.heavyGrayColor())
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * DSL entry point used to place this card inside any container. The init block runs on the new
 * instance, for example to set attributes or events.
 */
fun ViewContainer<*, *>.commonFunction(init: UserCenterCommonFunction.() -> Unit) {
    // The card is created here and handed to addChild together with init, which configures it as
    // part of the parent's child list.
    addChild(UserCenterCommonFunction(), init)
}
