package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Renders an ETF overview section: a T+0 explanation dialog, a fund-facts block, a "交易信息" header,
 * then trade-info, subscription-limit and operating-fee rows. Each data block appears only when
 * its attr value is non-null. The dialog is driven by the showDialog flag.
 */
class ETFDepthBaseInfoView : QSBaseComposeView<StockDetailETFDepthBaseInfoViewAttr, StockDetailETFDepthBaseInfoViewEvent>() {
    /**
     * Reactive flag read by the vif in body, so changing it adds or removes the dialog without
     * rebuilding the rest. The icon tap sets it true. Tapping the blank area or the confirm button
     * sets it false.
     */
    var showDialog by observable(false)

    override fun createEvent(): StockDetailETFDepthBaseInfoViewEvent {
        return StockDetailETFDepthBaseInfoViewEvent()
    }

    /**
     * Kuikly calls these factories to create the attr and event objects that callers fill through
     * attr { } and event { }.
     */
    override fun createAttr(): StockDetailETFDepthBaseInfoViewAttr {
        return StockDetailETFDepthBaseInfoViewAttr()
    }

    /**
     * ctx captures this component because, inside the nested attr and event lambdas, this refers
     * to the inner view or attr. The order of the blocks below is the on-screen order from top to
     * bottom.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The condition lambda reads showDialog, so the dialog subtree is re-evaluated
            // whenever that observable changes.
            vif({ ctx.showDialog }) {
                StockDetailOptionDialogView {
                    attr {
                        // Both dismissal paths only clear the flag; neither reports an event.
                        onTapBlankArea = {
                            ctx.showDialog = false
                        }
                        dialogTitle = "T+0交易机制"
                        dialogContent = "T+0是指当天买进的股票，可以在当天卖给出。\nT+1是指当天买进的股票，要在下一个交易日才能卖出"
                        dialogConfirmText = "确定"
                        dialogConfirmCallback = {
                            ctx.showDialog = false
                        }
                    }
                }
            }
            // 标题
            StockDetailTabTitle {
                attr {
                    title = "ETF概述"
                }
            }
            // When info is null, all four fact rows and the divider are skipped, but the title
            // above still renders.
            ctx.attr.info?.let { info ->
                View {
                    attr {
                        marginTop(ctx.scaleLimitedGear1(4f))
                        marginBottom(ctx.scaleLimitedGear1(4f))
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }
                    addText {
                        attr {
                            fontSize(ctx.scaleWithGear3(14f))
                            color(ctx.theme.lightGray)
                            text("基金名称")
                        }
                    }
                    addText {
                        attr {
                            fontSize(ctx.scaleWithGear3(14f))
                            color(ctx.theme.heavyGray)
                            // Null or empty names show "--" through formatEmptyValue instead of a
                            // blank cell.
                            text(ctx.formatEmptyValue(info.name))
                        }
                    }
                }
                View {
                    attr {
                        marginTop(ctx.scaleLimitedGear1(4f))
                        marginBottom(ctx.scaleLimitedGear1(4f))
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }
                    addText {
                        attr {
                            fontSize(ctx.scaleWithGear3(14f))
                            color(ctx.theme.lightGray)
                            text("基金代码")
                        }
                    }
                    addText {
                        attr {
                            fontSize(ctx.scaleWithGear3(14f))
                            color(ctx.theme.heavyGray)
                            text(ctx.formatEmptyValue(info.code))
                        }
                    }
                }
                View {
                    attr {
                        marginTop(ctx.scaleLimitedGear1(4f))
                        marginBottom(ctx.scaleLimitedGear1(4f))
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }
                    addText {
                        attr {
                            fontSize(ctx.scaleWithGear3(14f))
                            color(ctx.theme.lightGray)
                            text("跟踪指数")
                        }
                    }
                    addText {
                        attr {
                            fontSize(ctx.scaleWithGear3(14f))
                            color(ctx.theme.heavyGray)
                            // The tracking index comes from attr.trackingIndex, not from info.
                            // This row therefore shows "--" when that attr is null, even if info
                            // is present.
                            text(ctx.formatEmptyValue(ctx.attr.trackingIndex?.name))
                        }
                    }
                }
                View {
                    attr {
                        marginTop(ctx.scaleLimitedGear1(4f))
                        marginBottom(ctx.scaleLimitedGear1(4f))
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }
                    addText {
                        attr {
                            fontSize(ctx.scaleWithGear3(14f))
                            color(ctx.theme.lightGray)
                            text("基金管理人")
                        }
                    }
                    addText {
                        attr {
                            fontSize(ctx.scaleWithGear3(14f))
                            color(ctx.theme.heavyGray)
                            // The manager value goes through the same "--" fallback as the other
                            // fact rows.
                            text(ctx.formatEmptyValue(info.manager))
                        }
                    }
                }
                View {
                    attr {
                        // Hairline divider with an unscaled 0.5 height, closing the fact rows.
                        height(0.5f)
                        backgroundColor(ctx.theme.lightDivider)
                    }
                }
            }
            // 标题
            View {
                attr {
                    height(ctx.scaleLimitedGear1(50f))
                    justifyContentFlexStart()
                    flexDirectionRow()
                    alignItemsCenter()
                    marginTop(ctx.scaleWithGear3(20f))
                }
                View {
                    attr {
                        backgroundColor(ctx.theme.primary)
                        marginLeft(ctx.scaleWithGear3(20f))
                        height(ctx.scaleLimitedGear1(14f))
                        width(ctx.scaleWithGear3(4f))
                        borderRadius(8f)
                    }
                }
                addText {
                    attr {
                        color(ctx.theme.white)
                        fontWeightBold()
                        fontSize(ctx.scaleWithGear3(17f))
                        marginLeft(ctx.scaleWithGear3(8f))
                        text("交易信息")
                    }
                }
            }
            // A null tradeInfo removes the T+0 row. It also removes the subscription-limit row
            // below, which is reached through tradeInfo as well.
            ctx.attr.tradeInfo?.let {
                View {
                    attr {
                        marginTop(ctx.scaleLimitedGear1(4f))
                        marginBottom(ctx.scaleLimitedGear1(4f))
                        height(ctx.scaleLimitedGear1(20f))
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }
                    View {
                        attr {
                            flexDirectionRow()
                            justifyContentFlexStart()
                        }
                        addText {
                            attr {
                                alignSelfCenter()
                                fontSize(ctx.scaleWithGear3(14f))
                                color(ctx.theme.lightGray)
                                text("是否支持T+0")
                            }
                        }
                        // Icon glyph drawn from the QQStockIcon font. Tapping it opens the T+0
                        // dialog and sends a click report tagged with stockId.
                        addText {
                            attr {
                                alignSelfCenter()
                                marginLeft(4f)
                                text("\ue62a")
                                fontFamily("QQStockIcon")
                                fontSize(ctx.scaleWithGear3(15f))
                                color(ctx.theme.lightGray)
                            }
                            event {
                                click {
                                    ctx.showDialog = true
                                    // The report module is looked up by its registered name on
                                    // every tap, not cached.
                                    val reportModule = ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    reportModule.trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_tip_click", JSONObject().also {
                                        it.put("stockid", ctx.attr.stockId)
                                    })
                                }
                            }
                        }
                    }
                    addText {
                        attr {
                            alignSelfCenter()
                            fontSize(ctx.scaleWithGear3(14f))
                            color(ctx.theme.heavyGray)
                            // Maps the boolean t_0 to "是" (yes) or "否" (no).
                            text(if (it.t_0) {
                                "是"
                            } else {
                                "否"
                            })
                        }
                    }
                }
            }
            // A null ratioLimit skips the row entirely, and an empty string is hidden by the vif.
            // The condition reads no observable, so it is fixed for this build of the row.
            ctx.attr.tradeInfo?.ratioLimit?.let { ratioLimit ->
                vif({ ratioLimit.isNotEmpty() }) {
                    View {
                        attr {
                            marginTop(ctx.scaleLimitedGear1(4f))
                            marginBottom(ctx.scaleLimitedGear1(4f))
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                        }
                        addText {
                            attr {
                                alignSelfCenter()
                                fontSize(ctx.scaleWithGear3(14f))
                                color(ctx.theme.lightGray)
                                text("申购限额")
                            }
                        }
                        addText {
                            attr {
                                alignSelfCenter()
                                fontSize(ctx.scaleWithGear3(14f))
                                color(ctx.theme.heavyGray)
                                text(ratioLimit)
                            }
                        }
                    }
                }
            }
            // A null runningInterval removes the fee row. The three rates are summed into one
            // figure before layout.
            ctx.attr.runningInterval?.let { runningInterval ->
                // Sum of the fee rates that are present
                var totalFee = 0f
                // hasFee separates "no rate given" from "rates that add up to zero". All three
                // null shows "--", while present rates summing to 0 show "0.0%".
                var hasFee = false
                // Each present rate adds to the total independently. For example, trust null,
                // manage 0.5 and service 0.1 give hasFee true and a total of 0.6, displayed as
                // "0.6%".
                runningInterval.trust?.let {
                    hasFee = true
                    totalFee += it.toFloat()
                }
                runningInterval.manage?.let {
                    hasFee = true
                    totalFee += it.toFloat()
                }
                runningInterval.service?.let {
                    hasFee = true
                    totalFee += it.toFloat()
                }
                View {
                    attr {
                        marginTop(ctx.scaleLimitedGear1(4f))
                        marginBottom(ctx.scaleLimitedGear1(4f))
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }
                    addText {
                        attr {
                            alignSelfCenter()
                            fontSize(ctx.scaleWithGear3(14f))
                            color(ctx.theme.lightGray)
                            text("运作费用")
                        }
                    }
                    addText {
                        attr {
                            alignSelfCenter()
                            fontSize(ctx.scaleWithGear3(14f))
                            color(ctx.theme.heavyGray)
                            // The Float is printed with its default string form plus a percent
                            // sign, with no rounding applied here.
                            text(if (hasFee) "$totalFee%" else "--")
                        }
                    }
                }
            }
            // Fixed, unscaled bottom spacer closing the section.
            View {
                attr {
                    height(20f)
                }
            }
        }
    }

    /**
     * Sends the browse report for this section with the current attr.stockId. It is public, so the
     * owner decides when the section counts as viewed.
     */
    fun reportBrowEvent() {
        val reportModule = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        reportModule.trackCustomEvent("hq.gegu_xiangqingye.etf_depth_baseinfo_brow", JSONObject().also {
            it.put("stockid", this.attr.stockId)
        })
    }

    /**
     * Returns "--" for null or "" and the input otherwise. A whitespace-only string such as " " is
     * returned unchanged, because only emptiness is checked.
     */
    fun formatEmptyValue(str: String?): String {
        return if (str.isNullOrEmpty()) {
            "--"
        } else {
            str
        }
    }
}

/**
 * DSL entry point: adds a new ETFDepthBaseInfoView to any container and runs init on it, where
 * callers set attr values such as info, tradeInfo and stockId.
 */
fun ViewContainer<*, *>.addETFDepthBaseInfoView(init: ETFDepthBaseInfoView.() -> Unit) {
    addChild(ETFDepthBaseInfoView(), init)
}
