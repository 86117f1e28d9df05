/*
 * Renders a hot-search block for the search page. The top is a header row. It has a bold "热搜榜"
 * title on the left. On the right, except on HarmonyOS, a tappable "榜单" entry sits next to a thin
 * divider. Tapping the entry opens a ranking page through the router module and then reports a
 * click event through the report module. Below the header, the view adds one row for each element
 * of attr.hotStocks.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addText
class HotStocksView : QSBaseComposeView<HotStocksViewAttr, HotStocksViewEvent>() {

    override fun createEvent(): HotStocksViewEvent {
        return HotStocksViewEvent()
    }

    override fun createAttr(): HotStocksViewAttr {
        return HotStocksViewAttr()
    }

    override fun body(): ViewBuilder {
        // The builder lambdas below run with child views as their receivers, so ctx keeps access
        // to this view's theme, attr, pagerData and modules.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }

            View {
                attr {
                    alignSelfStretch()          // 水平填满
                    flexDirectionRow()          // 主轴从左到右（行方向）
                    height(45f)                 // ✅ 指定头部高度（常量值）
                    marginLeft(15f)
                    marginRight(15f)
                    // The header has two children, the title and the right-hand group, so
                    // space-between puts the title at the left edge and the group at the right
                    // edge.
                    justifyContentSpaceBetween()
                }

                addText {
                    attr {
                        text("热搜榜")
                        fontSize(ctx.scaleLimitedGear3(15f))
                        color(ctx.theme.heavyGray)
                        fontWeightBold()
                        alignSelfCenter()   // ✅ 单独让自己垂直居中
                        lines(1)            // ✅ 限制一行，避免文字换行占出空间
                    }
                }

                View {
                    attr {
                        alignSelfCenter()           // ✅ 在父容器（horizontal）中垂直居中
                        flexDirectionRow()
                    }

                    // 右上角“榜单”入口，鸿蒙平台不展示
                    vif({ !ctx.pagerData.isOhOs }) {
                        View {
                            attr {
                                flexDirectionRow()
                            }
                            event {
                                this.click {
                                    // Each module is fetched by its string name, so the name
                                    // passed here must match the module's registered name.
                                    // Navigation is started before the click is tracked.
                                    ctx.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                                        .openPage("qqstock://ReMenBangDan")
                                    ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                        .trackCustomEvent("hotstock_click_more")
                                }
                            }
                            addText {
                                attr {
                                    text("榜单")
                                    fontSize(ctx.scaleLimitedGear3(14f))
                                    color(ctx.theme.primary)
                                }
                            }

                            // 文字与竖线之间的间距
                            View {
                                attr {
                                    // The spacer reserves 8 units at the row's end, so the text
                                    // stays clear of the divider that is pinned to the right edge.
                                    width(8f)
                                    // 高度走默认行为，自动跟随同行元素撑开
                                }
                            }

                            // 竖线分隔符
                            View {
                                attr {
                                    // Absolute positioning takes the divider out of the flex row.
                                    // It overlays the entry's right edge inside the 8-unit spacer
                                    // instead of adding width.
                                    positionAbsolute()
                                    top(0f)
                                    right(0f)
                                    bottom(0f)             // 与 top(0f) 一起撑满父容器高度
                                    width(0.5f)
                                    backgroundColor(ctx.theme.lightDivider)
                                }
                            }
                        }
                    }

                    View {
                        attr {
                            flexDirectionRow()
                        }
                    }
                }
            }

            // One row view is created for each element, in list order.
            ctx.attr.hotStocks.forEachIndexed { index, stocks ->
                View {
                    attr {
                        flexDirectionRow()
                    }
                }
            }
        }
    }

    /**
     * The first two characters move to the end after a dot, and the result is upper-cased. For
     * example, "sh600000" becomes "600000.SH". Codes of length 0 to 2 come back unchanged.
     */
    private fun formatStockCode(code: String): String {
        // 如果代码长度大于2，则将前两位移到后面并添加点
        if (code.length > 2) {
            val front = code.substring(0, 2)  // 取前两位字符
            val back = code.substring(2)      // 取第三位及之后的字符
            return "$back.$front".uppercase()          // 返回格式化后的字符串
        }
        // 如果长度不足，直接返回原代码
        return code
    }
}
