/*
 * Renders a hot-search panel: a title row with an optional link to a full list, then one row per
 * inner list of hot stocks taken from the attr. Each cell shows a stock name over its code,
 * reformatted by formatStockCode. Tapping a cell opens the stock detail through SearchUtils and
 * then passes the stock and its grid position to the optional stockItemClickCallBack on the event
 * object. The HotStocks extension adds the view to a container and runs the caller's init on it,
 * which is where hotStocks and the callback are set.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addText

class HotStocksView : QSBaseComposeView<HotStocksViewAttr, HotStocksViewEvent>() {

    override fun createEvent(): HotStocksViewEvent = HotStocksViewEvent()

    override fun createAttr(): HotStocksViewAttr = HotStocksViewAttr()

    override fun body(): ViewBuilder {
        // Inside the nested builder lambdas, `this` refers to each child view, so ctx keeps a
        // handle on this view for theme, scaling, attr, pager and module access.
        val ctx = this
        return {
            attr { backgroundColor(ctx.theme.contentLayer) }

            // 标题行
            View {
                attr {
                    alignSelfStretch()
                    flexDirectionRow()
                    height(ctx.scaleForDensity(45f))
                    marginLeft(ctx.scaleForDensity(15f))
                    marginRight(ctx.scaleForDensity(15f))
                    justifyContentSpaceBetween()
                }

                addText {
                    attr {
                        text("热搜榜")
                        fontSize(ctx.scaleLimitedGear3(15f))
                        color(ctx.theme.heavyGray)
                        fontWeightBold()
                        alignSelfCenter()
                        lines(1)
                    }
                }

                View {
                    attr {
                        alignSelfCenter()
                        flexDirectionRow()
                    }

                    // 更多按钮
                    vif({ !ctx.pagerData.isOhOs }) {
                        View {
                            attr {
                                flexDirectionRow()
                            }
                            event {
                                // A tap first asks the router module to open the list page and
                                // then reports the custom event. Both modules are looked up by
                                // name at click time, not when the view is built.
                                click {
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
                            // 文字右侧的距离
                            View {
                                attr { width(ctx.scaleForDensity(8f)) }
                            }
                            // This strip is absolutely positioned, so it takes no space in the
                            // row. It runs the full height of the link's right edge at half a unit
                            // wide, and the 8-unit spacer before it keeps the text clear of it.
                            View {
                                attr {
                                    positionAbsolute()
                                    top(0f)
                                    right(0f)
                                    bottom(0f)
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

            // 热搜列表
            ctx.attr.hotStocks.forEachIndexed { index, hotStocks ->
                View {
                    StockItem(hotStocks, index)
                }
            }
        }
    }

    /**
     * One row of the hot list: a cell per stock with its name over its code. A tap opens the
     * stock's page and reports the stock with its place in the three-column grid.
     */
    private fun DivView.StockItem(list: List<SearchHotStock>, row: Int) {
        val ctx = this@HotStocksView
        attr {
            flexDirectionRow()
            paddingLeft(ctx.scaleForDensity(15f))
            paddingRight(ctx.scaleForDensity(15f))
        }
        // Each cell takes flex 1, so the cells in a row share its width equally, whatever their
        // count.
        list.forEachIndexed { index, stock ->
            View {
                attr {
                    flex(1f)
                    height(ctx.scaleForDensity(56f))
                    justifyContentCenter()
                }
                event {
                    click {
                        SearchUtils.openStockDetail(ctx.pager as BasePager, stock)
                        // The reported position is counted row by row, treating each row as three
                        // cells wide: row 1, cell 2 gives 3 * 1 + 2 = 5. If no callback is set,
                        // the stock page still opens but nothing is reported.
                        ctx.event.stockItemClickCallBack?.invoke(stock, 3 * row + index)
                    }
                }
                addText {
                    attr {
                        text(stock.stockName)
                        fontSize(ctx.scaleLimitedGear3(15f))
                        color(ctx.theme.heavyGray)
                        lines(1)
                    }
                }
                addText {
                    attr {
                        text(ctx.formatStockCode(stock.stockCode))
                        fontSize(ctx.scaleLimitedGear3(12f))
                        color(ctx.theme.lightGray)
                        lines(1)
                    }
                }
            }
        }
    }

    /**
     * Moves the first two characters to the end after a dot and uppercases the result: "ab123"
     * gives "123.AB". Codes of two characters or fewer, including an empty one, are returned
     * unchanged.
     */
    internal fun formatStockCode(code: String): String {
        if (code.length <= 2) return code
        val prefix = code.take(2)
        val suffix = code.substring(2)
        return "$suffix.$prefix".uppercase()
    }
}

/**
 * Creates a new HotStocksView, adds it as a child and applies init to it, so the attr and event
 * values set in init are the ones body reads.
 */
fun ViewContainer<*, *>.HotStocks(init: HotStocksView.() -> Unit) {
    addChild(HotStocksView(), init)
}
