/*
 * Renders a themed card with a shared title row and a row of four equal tappable tiles, each an
 * icon above a label, and sends a tap to a page behind a login check. body builds the view tree,
 * and each tile's click handler calls navigateToMenu with a fixed index from 0 to 3.
 * navigateToMenu first asks the login module for user info, and all further work happens inside
 * that callback. There it reports a click event, serializes route parameters to JSON, URL-encodes
 * them into a router URL and opens it, or starts a login instead. Sizes pass through
 * scaleForDensity and colors and images through theme, so the card follows the screen density and
 * the current skin.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.addUserCenterCommonTitle
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 其他功能卡片组件
 * 包含我的策略、股友圈、收藏、订阅
 */
class UserCenterOtherFunction : QSBaseComposeView<UserCenterOtherFunctionAttr, UserCenterOtherFunctionEvent>() {

    /**
     * The base compose view calls these factories to create the attribute and event holders for
     * each instance of the card.
     */
    override fun createAttr() = UserCenterOtherFunctionAttr()
    override fun createEvent() = UserCenterOtherFunctionEvent()

    /**
     * A getter rather than a stored value, so each read returns the theme's current content layer
     * color instead of one captured at construction.
     */
    private val contentLayerColor: Color
        get() = theme.contentLayer

    override fun body(): ViewBuilder {
        // Inside the DSL lambdas, this refers to the view being built, so the component's theme,
        // scaleForDensity and navigateToMenu are reached through ctx.
        val ctx = this
        return {
            View {
                attr {
                    marginTop(ctx.scaleForDensity(0f))
                    // Fixed card height: the tile row below takes 16 + 50 + 12 = 78 scaled units,
                    // leaving 34.5 for the title row, with space-between pushing the title to the
                    // top and the tiles to the bottom.
                    height(ctx.scaleForDensity(112.5f))
                    marginLeft(ctx.scaleForDensity(0f))
                    flexDirectionColumn()
                    justifyContentSpaceBetween()
                    backgroundColor(ctx.contentLayerColor)
                }

                // 使用公共组件：标题（其他功能）
                addUserCenterCommonTitle {
                    attr {
                        title = "其他功能"
                    }
                }

                // 内容部分（4个图标+文字）
                View {
                    attr {
                        // The top and bottom margins count toward the card's fixed 112.5 height,
                        // so changing them or the 50 row height shifts the room left for the
                        // title.
                        marginTop(ctx.scaleForDensity(16f))
                        height(ctx.scaleForDensity(50f))
                        marginBottom(ctx.scaleForDensity(12f))
                        marginLeft(ctx.scaleForDensity(0f))
                        flexDirectionRow()
                        // The four flex(1f) children already fill the row, so space-between leaves
                        // no gap between tiles.
                        justifyContentSpaceBetween()
                    }

                    // 我的策略
                    View {
                        attr {
                            // flex(1f) on every tile splits the row width into four equal columns,
                            // and each tile is the full 50 units tall, so its whole area takes the
                            // tap.
                            flex(1f)
                            height(ctx.scaleForDensity(50f))
                            flexDirectionRow()
                            justifyContentCenter()
                            backgroundColor(Color.g())
                        }
                        event {
                            click {
                                // The index ties this tile to a branch of the when in
                                // navigateToMenu, so reordering tiles means changing these numbers
                                // too.
                                ctx.navigateToMenu(0)
                            }
                        }

                        // The column stacks a 25-unit icon, a 6-unit margin and an 18.5-unit
                        // label, 49.5 units in all, inside the 50-unit tile, centered both ways.
                        View {
                            attr {
                                flexDirectionColumn()
                                justifyContentCenter()
                                alignItemsCenter()
                            }

                            addImage {
                                attr {
                                    flex(0f)
                                    width(ctx.scaleForDensity(25f))
                                    height(ctx.scaleForDensity(25f))
                                    // The image is looked up through the current skin, so each
                                    // theme can supply its own version of this icon under the same
                                    // file name.
                                    src(ctx.theme.pageSkinImageAsset("xiaoxi.png"))
                                }
                            }

                            addText {
                                attr {
                                    flex(0f)
                                    text("我的策略")
                                    // Font size is scaled like the layout sizes, so the label
                                    // keeps its proportion to the 18.5-unit label box on any
                                    // density.
                                    fontSize(ctx.scaleForDensity(13f))
                                    height(ctx.scaleForDensity(18.5f))
                                    marginTop(ctx.scaleForDensity(6f))
                                    textAlignCenter()
                                    // The color is read from the theme on each build through
                                    // getHeavyGrayColor, matching the other three labels.
                                    color(ctx.getHeavyGrayColor())
                                }
                            }
                        }
                    }

                    // 股友圈
                    View {
                        attr {
                            flex(1f)
                            height(ctx.scaleForDensity(50f))
                            flexDirectionRow()
                            justifyContentCenter()
                            backgroundColor(Color.g())
                        }
                        event {
                            click {
                                // Index 1 selects the only branch that routes through
                                // GotoAppLocation instead of SHY.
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
                                    width(ctx.scaleForDensity(25f))
                                    height(ctx.scaleForDensity(25f))
                                    // As with the other icons, the file name must match an asset
                                    // in the skin for the image to appear.
                                    src(ctx.theme.pageSkinImageAsset("socail.png"))
                                }
                            }

                            addText {
                                attr {
                                    flex(0f)
                                    text("股友圈")
                                    fontSize(ctx.scaleForDensity(13f))
                                    height(ctx.scaleForDensity(18.5f))
                                    marginTop(ctx.scaleForDensity(6f))
                                    textAlignCenter()
                                    color(ctx.getHeavyGrayColor())
                                }
                            }
                        }
                    }

                    // 收藏
                    View {
                        attr {
                            flex(1f)
                            height(ctx.scaleForDensity(50f))
                            flexDirectionRow()
                            justifyContentCenter()
                            backgroundColor(Color.g())
                        }
                        event {
                            click {
                                // Tiles 2 and 3 share the same p_key and reach different pages
                                // only through p_url.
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
                                    width(ctx.scaleForDensity(25f))
                                    height(ctx.scaleForDensity(25f))
                                    src(ctx.theme.pageSkinImageAsset("shoucang.png"))
                                }
                            }

                            addText {
                                attr {
                                    flex(0f)
                                    text("收藏")
                                    fontSize(ctx.scaleForDensity(13f))
                                    height(ctx.scaleForDensity(18.5f))
                                    marginTop(ctx.scaleForDensity(6f))
                                    textAlignCenter()
                                    color(ctx.getHeavyGrayColor())
                                }
                            }
                        }
                    }

                    // 订阅
                    View {
                        attr {
                            flex(1f)
                            height(ctx.scaleForDensity(50f))
                            flexDirectionRow()
                            justifyContentCenter()
                            backgroundColor(Color.g())
                        }
                        event {
                            click {
                                // Index 3 is the last branch handled in navigateToMenu; a new tile
                                // needs a matching new branch there.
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
                                    width(ctx.scaleForDensity(25f))
                                    height(ctx.scaleForDensity(25f))
                                    src(ctx.theme.pageSkinImageAsset("dingyue.png"))
                                }
                            }

                            addText {
                                attr {
                                    flex(0f)
                                    text("订阅")
                                    fontSize(ctx.scaleForDensity(13f))
                                    height(ctx.scaleForDensity(18.5f))
                                    marginTop(ctx.scaleForDensity(6f))
                                    textAlignCenter()
                                    color(ctx.getHeavyGrayColor())
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Like contentLayerColor, it reads the theme on each call, so all four labels follow a theme
     * change when rebuilt.
     */
    private fun getHeavyGrayColor() = theme.heavyGray

    /**
     * 导航到对应页面
     */
    private fun navigateToMenu(index: Int) {
        // Modules are fetched by string name and cast; if the name maps to a module of another
        // type, the cast throws a ClassCastException.
        val loginModule = pager.acquireModule("KuiklyBridgeLoginModule") as LoginModule
        // Everything after this call runs in the callback, so navigation or login happens only
        // once user info has been returned.
        loginModule.getUserInfo { userInfo ->
            if (userInfo != null && userInfo.optString("type") != "none") {
                // 已登录，执行导航
                val cryption = pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
                // A user counts as logged in only when info is non-null and its type is not
                // "none". An index outside 0..3 matches no branch, so nothing opens, and the
                // return below still skips the login prompt.
                when (index) {
                    0 -> {
                        // 我的策略 - 策略卡片
                        val reportModule = pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
                        // Each logged-in tap is reported before the page opens; a tap that leads
                        // to login is not reported.
                        reportModule.trackCustomEvent("profile.strategy.click")
                        // The three SHY routes put the same three keys, p_key, p_url and
                        // p_showNav, and differ only in their values.
                        val params = JSONObject().apply {
                            put("p_key", "com.tencent.shy.stockcard_custom")
                            put("p_url", "index")
                            put("p_showNav", false)
                        }
                        // The JSON text is URL-encoded so its braces, quotes and colons survive as
                        // the value of the single info query parameter; for example, the p_url
                        // "index" sits inside the encoded string, not as a separate parameter.
                        val url = "qqstock://SHY?info=${cryption.urlEncode(params.toString())}"
                        (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url)
                    }

                    1 -> {
                        // 股友圈 - 社区好友列表
                        val reportModule = pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
                        reportModule.trackCustomEvent("profile.friends.click")
                        // This route carries a single path field instead of p_key and p_url,
                        // matching the GotoAppLocation host it is sent to.
                        val params = JSONObject().apply {
                            put("path", "community/friends")
                        }
                        // Built the same way as the SHY links, with the encoded JSON passed in
                        // info, but sent to the GotoAppLocation host.
                        val url = "qqstock://GotoAppLocation?info=${cryption.urlEncode(params.toString())}"
                        (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url)
                    }

                    2 -> {
                        // 收藏 - 收藏列表
                        val reportModule = pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
                        reportModule.trackCustomEvent("profile.collect.click")
                        val params = JSONObject().apply {
                            // Same p_key as the subscription branch; p_url picks the collection
                            // page.
                            put("p_key", "com.tencent.shy.news_om_zixuangu")
                            put("p_url", "content-collection")
                            put("p_showNav", false)
                        }
                        val url = "qqstock://SHY?info=${cryption.urlEncode(params.toString())}"
                        (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url)
                    }

                    3 -> {
                        // 订阅 - 关注列表
                        val reportModule = pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
                        // Each branch reports its own event name, so reports can tell the four
                        // tiles apart.
                        reportModule.trackCustomEvent("profile.follow.click")
                        val params = JSONObject().apply {
                            put("p_key", "com.tencent.shy.news_om_zixuangu")
                            // Only this p_url separates the subscription page from the collection
                            // page in branch 2.
                            put("p_url", "content-focusList")
                            put("p_showNav", false)
                        }
                        val url = "qqstock://SHY?info=${cryption.urlEncode(params.toString())}"
                        (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url)
                    }
                }
                // Returns only from the lambda, not from navigateToMenu, so the login call below
                // runs only for users with null info or type "none".
                return@getUserInfo
            }

            // 未登录，触发登录操作
            (pager.acquireModule("KuiklyBridgeLoginModule") as LoginModule).login { }
        }
    }
}
