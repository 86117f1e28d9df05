/*
 * Renders the fund dividend section of an ETF detail page: a clickable title, a cumulative
 * dividend line, a three-column table header and one row per dividend record, followed by a bottom
 * spacer. The dividend model comes from the attr and is copied into an observable field in
 * created(), which the body reads when building text. Clicking the title opens a profile detail
 * route for the attr's stock id and then sends a click tracking event. reportBrowEvent sends a
 * separate browse event and is left for the owner of this view to call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

/**
 * ETF详情 详情树页面-概况-基金分红
 */
internal class ETFDepthDividendView: QSBaseComposeView<ETFDepthDividendViewAttr, ETFDepthDividendViewEvent>() {

    /**
     * 基金分红信息
     */
    internal var dividend by observable<EtfDepthTabModel.Dividend?>(null)
        /**
         * Only this class can assign it, so the view shows whatever attr.dividend held when
         * created() ran.
         */
        private set

    /**
     * 在 created() 中初始化
     */
    override fun created() {
        super.created()

        // Runs after super.created() so that attr has already been set up by the base view before
        // it is read here.
        dividend = attr.dividend
    }

    /**
     * 创建事件处理器
     */
    override fun createEvent(): ETFDepthDividendViewEvent {
        return ETFDepthDividendViewEvent()
    }

    /**
     * 创建属性设置器
     */
    override fun createAttr(): ETFDepthDividendViewAttr {
        return ETFDepthDividendViewAttr()
    }

    override fun body(): ViewBuilder {
        // Captured because inside the nested DSL lambdas `this` refers to the child view or attr
        // scope, not to this view.
        val ctx = this
        return {

            StockDetailTabTitle {
                attr {
                    alignSelfStretch()
                    title = "基金分红"
                    showArrow = true
                }

                event {
                    click {
                        /** 埋点回报 */
                        RouterJumpUtil.jumpTo(pager, "qqstock://SHY", JSONObject().apply {
                            // The route URL is built from the stock id. A null stock id would be
                            // concatenated as the text "null".
                            put("p_url", "fhsp?symbol=" + ctx.attr.stockId + "&dataType=ETF")
                            put("p_key", "com.tencent.shy.stock_profile_detail")
                        })
                        // Tracking is sent after the jump call, with the same stock id as its only
                        // property.
                        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                            .trackCustomEvent(
                                event = "hq.gegu_xiangqingye.jump_detail_click",
                                props = JSONObject().apply { put("stockid",ctx.attr.stockId) }
                            )
                    }
                }
            }

            View {
                attr {
                    flexDirectionColumn()
                }

                //成立以来累计分红
                View {
                    attr {
                        marginTop(4f)
                        flexDirectionRow()
                        marginBottom(4f)
                    }
                    addText {
                        attr {
                            val total = ctx.dividend?.total
                            val sum = ctx.dividend?.sum
                            // When total is null or empty, no text is set at all, so the row keeps
                            // only its font size and color.
                            if (total != null && total.isNotEmpty()) {
                                // The per-share amount is appended only when sum passes isValid().
                                // For example, a sum of 25.0 becomes 2.5 before formatDouble(4) is
                                // applied.
                                if (sum != null && sum.isValid()) {
                                    // Inside this branch total is already known to be non-null, so
                                    // the "--" fallback cannot be reached here.
                                    text("成立以来累计分红" +
                                            (ctx.dividend?.total ?:"--") +
                                            "次，" +
                                            (sum.doubleValue() / 10.0).formatDouble(4) +
                                            "元/份")
                                }
                                else {
                                    text("成立以来累计分红" +
                                            (ctx.dividend?.total ?:"--") +
                                            "次")
                                }
                            }
                            fontSize(ctx.scaleForDensity(14f))
                            color(ctx.theme.heavyGray)
                        }
                    }
                }

                //表格标题
                View {
                    attr {
                        marginTop(8f)
                        flexDirectionRow()
                        marginBottom(8f)
                    }
                    addText {
                        attr {
                            // Each of the three header cells takes flex 1, so they split the row
                            // evenly. The data rows below use the same weights, which keeps their
                            // columns aligned with the header.
                            flex(1f)
                            text("基金发放日")
                            fontSize(ctx.scaleForDensity(13f))
                            color(ctx.theme.lightGray)
                        }
                    }
                    addText {
                        attr {
                            flex(1f)
                            text("登记权益日")
                            fontSize(ctx.scaleForDensity(13f))
                            color(ctx.theme.lightGray)
                        }
                    }
                    addText {
                        attr {
                            flex(1f)
                            textAlignRight()
                            text("基金分红(元)")
                            fontSize(ctx.scaleForDensity(13f))
                            color(ctx.theme.lightGray)
                        }
                    }
                }

                // Rows are built only for a non-null, non-empty list. Otherwise the section shows
                // just the summary line, the header and the spacer.
                ctx.dividend?.dividenedList?.let {
                    if (it.isNotEmpty()) {
                        for (item in it) {
                            View {
                                attr {
                                    marginTop(4f)
                                    flexDirectionRow()
                                    marginBottom(4f)
                                    // The fixed density-scaled height keeps every row the same
                                    // size. alignSelfCenter on each cell centers its text
                                    // vertically within that height.
                                    height(ctx.scaleForDensity(20f))
                                }

                                addText {
                                    attr {
                                        alignSelfCenter()
                                        flex(1f)
                                        text(ctx.formatDate(item.innerPaymentDate))
                                        fontSize(ctx.scaleForDensity(14f))
                                        color(ctx.theme.heavyGray)
                                    }
                                }
                                addText {
                                    attr {
                                        alignSelfCenter()
                                        flex(1f)
                                        text(ctx.formatDate(item.registrationDate))
                                        fontSize(ctx.scaleForDensity(14f))
                                        color(ctx.theme.heavyGray)
                                    }
                                }
                                addText {
                                    attr {
                                        alignSelfCenter()
                                        flex(1f)
                                        textAlignRight()
                                        val money = item.money
                                        // The same divide-by-ten and four-place formatting as the
                                        // summary line is used here. A missing or invalid amount
                                        // shows "--".
                                        text(if (money != null && money.isValid()) (money.doubleValue() / 10.0).formatDouble(4) else "--")
                                        fontSize(ctx.scaleForDensity(14f))
                                        color(ctx.theme.heavyGray)
                                    }
                                }
                            }
                        }
                    }
                }
                // Empty 12-unit block that adds space below the last row.
                View {
                    attr {
                        height(12f)
                    }
                }
            }

        }
    }

    /**
     * 输入格式：20041112 → 输出格式：2004-11-12
     */
    fun formatDate(date: String?): String {
        // The date needs at least eight characters. Anything past the eighth is dropped, so
        // "2004111299" also yields "2004-11-12". Null or shorter input gives "--".
        return if (date != null && date.length >= 8) "${date.substring(0, 4)}-${date.substring(4, 6)}-${date.substring(6, 8)}" else "--"
    }

    //派发浏览事件
    fun reportBrowEvent() {

        /** 埋点回报 */
        this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent(
                event = "hq.gegu_xiangqingye.etf_depth_foundation_brow",
                props = JSONObject().apply { put("stockid",this@ETFDepthDividendView.attr.stockId) }
            )
    }

}

/**
 * DSL entry point that adds a new ETFDepthDividendView to this container and applies init to it,
 * which is where callers set attr values such as dividend and stockId.
 */
internal fun ViewContainer<*, *>.ETFDepthDividend(init: ETFDepthDividendView.() -> Unit) {
    addChild(ETFDepthDividendView(), init)
}
