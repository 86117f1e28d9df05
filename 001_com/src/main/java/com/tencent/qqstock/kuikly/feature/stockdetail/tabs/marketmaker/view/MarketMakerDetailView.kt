/*
 * Builds a stock's market-making detail panel from attr.data and picks one of two layouts by its
 * isTransferMode flag. In transfer mode it shows only a centred notice and a separator. Otherwise
 * it shows a summary section of labelled rows, then a table of return rate, P/E and P/B at four
 * points in time. Every value reaches the row helpers as a lambda that reads ctx.attr.data when it
 * is called, and falls back to "--" when data or the field is null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 做市简况详情页面子页面View
 *
 * View 层只负责UI渲染：
 * - 接收 attr 中的数据并渲染
 * - 根据是否为协议转让方式切换显示模式
 */
class MarketMakerDetailView : QSBaseComposeView<MarketMakerDetailViewAttr, MarketMakerDetailViewEvent>() {

    /**
     * Returns a fresh attr object; its data field is the one input that both mode branches and
     * every row lambda read.
     */
    override fun createAttr(): MarketMakerDetailViewAttr = MarketMakerDetailViewAttr()

    /**
     * Returns a fresh event object; nothing in body reads or fires it.
     */
    override fun createEvent(): MarketMakerDetailViewEvent = MarketMakerDetailViewEvent()

    override fun body(): ViewBuilder {
        // Captures the view itself, because inside the nested attr and child builder lambdas the
        // receiver is the inner object rather than this view, yet they still need its attr, theme
        // and scaling helpers.
        val ctx = this
        return {
            // Root column holding both branches. The two vif conditions default in opposite ways
            // (false for the first, true before negation for the second). So when data is null
            // both are false, and only this empty container with its background renders. Once data
            // is set, exactly one branch shows.
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }

                // ========== 协议转让模式 ==========
                vif({ ctx.attr.data?.isTransferMode ?: false }) {
                    View {
                        attr {
                            flexDirectionColumn()
                            alignItemsCenter()
                            paddingTop(ctx.scaleForDensity(20f))
                            paddingBottom(ctx.scaleForDensity(30f))
                        }
                        // The notice is fixed text and reads no field of data, so this branch
                        // depends only on the isTransferMode flag.
                        addText {
                            attr {
                                text("当前该股票为协议转让方式")
                                fontSize(ctx.scaleLimitedGear5(13f))
                                color(ctx.theme.lightGray)
                                textAlignCenter()
                            }
                        }
                    }
                    // SplitLine
                    Separator(ctx)
                }

                // ========== 竞价做市模式 ==========
                vif({ !(ctx.attr.data?.isTransferMode ?: true) }) {
                    // 做市简况
                    View {
                        // Summary section: a title bar, a separator, then five key-value rows.
                        // Each row's provider returns the raw field when present, or "--" when
                        // data or that field is null.
                        attr { flexDirectionColumn() }
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsFlexStart()
                                paddingLeft(ctx.scaleForDensity(20f))
                                paddingRight(ctx.scaleForDensity(20f))
                                paddingTop(ctx.scaleForDensity(20f))
                                paddingBottom(ctx.scaleForDensity(8f))
                            }
                            addText {
                                attr {
                                    text("做市简况")
                                    fontSize(ctx.scaleLimitedGear5(14f))
                                    color(ctx.theme.link)
                                }
                            }
                        }

                        // SplitLine
                        Separator(ctx)

                        // 做市商（响应式）
                        ReactiveKeyValueRow(ctx, label = "做市商", valueProvider = {
                            ctx.attr.data?.markmakers ?: "--"
                        })

                        // 做市起始日（响应式）
                        ReactiveKeyValueRow(ctx, label = "做市起始日", valueProvider = {
                            ctx.attr.data?.begindate ?: "--"
                        })

                        // 做市前价格（响应式）
                        ReactiveKeyValueRow(ctx, label = "做市前价格", valueProvider = {
                            ctx.attr.data?.pricebegmm ?: "--"
                        })

                        // 做市前盈率（响应式）
                        ReactiveKeyValueRow(ctx, label = "做市前盈率", valueProvider = {
                            ctx.attr.data?.pebegmm ?: "--"
                        })

                        // 做市前净率（响应式）
                        ReactiveKeyValueRow(ctx, label = "做市前净率", valueProvider = {
                            ctx.attr.data?.pbbegmm ?: "--"
                        })
                    }

                    // 做市后
                    View {
                        // Post-market-making section: the same title-bar pattern as the summary,
                        // then a header row and four data rows.
                        attr { flexDirectionColumn() }
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsFlexStart()
                                paddingLeft(ctx.scaleForDensity(20f))
                                paddingRight(ctx.scaleForDensity(20f))
                                paddingTop(ctx.scaleForDensity(20f))
                                paddingBottom(ctx.scaleForDensity(8f))
                            }
                            addText {
                                attr {
                                    text("做市后")
                                    fontSize(ctx.scaleLimitedGear5(14f))
                                    color(ctx.theme.link)
                                }
                            }
                        }

                        // SplitLine
                        Separator(ctx)

                        // 表头
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                paddingLeft(ctx.scaleForDensity(20f))
                                paddingRight(ctx.scaleForDensity(20f))
                                paddingTop(ctx.scaleForDensity(7f))
                                paddingBottom(ctx.scaleForDensity(7f))
                            }
                            // An empty spacer 120 wide before density scaling fills the place of
                            // the row labels. The three header titles therefore start after it, so
                            // its width has to stay matched to the label column the data rows
                            // produce.
                            View {
                                attr { width(ctx.scaleForDensity(120f)) }
                            }
                            // 回报率、市盈率、市净率表头
                            HeaderCell(ctx, title = "回报率")
                            // The header order (return rate, P/E, P/B) must stay the same as the
                            // order of the three value lambdas passed to each ReactiveDataRow
                            // below. Otherwise titles and values would sit under the wrong
                            // columns.
                            HeaderCell(ctx, title = "市盈率")
                            HeaderCell(ctx, title = "市净率")
                        }

                        // 使用响应式属性提供值
                        ReactiveDataRow(
                            ctx,
                            "最新",
                            { ctx.formatReturnRate(ctx.attr.data?.nreturnrt) },
                            { ctx.attr.data?.npe ?: "--" },
                            { ctx.attr.data?.npb ?: "--" }
                        )

                        // The rows share one pattern, with field prefixes n (latest), t
                        // (market-making day), m (one month after) and q (three months after),
                        // each joined with returnrt, pe or pb. Only the return rate goes through
                        // formatReturnRate, which receives the raw value even when it is null. P/E
                        // and P/B are shown as they are, or as "--".
                        ReactiveDataRow(
                            ctx,
                            "做市当日",
                            { ctx.formatReturnRate(ctx.attr.data?.treturnrt) },
                            { ctx.attr.data?.tpe ?: "--" },
                            { ctx.attr.data?.tpb ?: "--" }
                        )

                        ReactiveDataRow(
                            ctx,
                            "做市后一月",
                            { ctx.formatReturnRate(ctx.attr.data?.mreturnrt) },
                            { ctx.attr.data?.mpe ?: "--" },
                            { ctx.attr.data?.mpb ?: "--" }
                        )

                        ReactiveDataRow(
                            ctx,
                            "做市后三月",
                            { ctx.formatReturnRate(ctx.attr.data?.qreturnrt) },
                            { ctx.attr.data?.qpe ?: "--" },
                            { ctx.attr.data?.qpb ?: "--" }
                        )
                    }

                    // 底部间距
                    View {
                        // Bottom spacing of 20 before scaling sits only inside the bidding branch,
                        // so the transfer-mode layout ends directly at its separator.
                        attr { height(ctx.scaleForDensity(20f)) }
                    }
                }
            }
        }
    }
}
