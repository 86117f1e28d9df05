/*
 * Builds an ETF depth base-info panel from the fields of its attr. An observable showDialog flag
 * drives a conditional dialog branch. Below it come a tab title, an info block that needs both
 * info and trackingIndex, and a T+0 row whose tip icon sets that flag. Last is a fee block summing
 * the trust, manage and service rates. reportBrowEvent sends a browse event on its own and is not
 * called from body.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.stockDetail.StockDetailTabTitle
import com.tencent.qqstock.kuikly.widget.basic.addText
class ETFDepthBaseInfoView : QSBaseComposeView<StockDetailETFDepthBaseInfoViewAttr, StockDetailETFDepthBaseInfoViewEvent>() {
    /**
     * Observable, so changing it rebuilds the vif branch that reads it; the tip icon's click is
     * the only place shown that writes it.
     */
    var showDialog by observable(false)

    override fun createEvent(): StockDetailETFDepthBaseInfoViewEvent =
        StockDetailETFDepthBaseInfoViewEvent()

    override fun createAttr(): StockDetailETFDepthBaseInfoViewAttr =
        StockDetailETFDepthBaseInfoViewAttr()

    override fun body(): ViewBuilder {
        // Captures the component so the nested DSL lambdas, whose receivers are the child views,
        // can still reach its attr and state.
        val ctx = this
        return {
            // vif re-evaluates this condition reactively, so the dialog subtree exists only while
            // showDialog is true.
            vif({ ctx.showDialog }) {
            }
            StockDetailTabTitle {
            }
            val info = ctx.attr.info
            val trackingIndex = ctx.attr.trackingIndex
            // Both values must be present; if either is null the whole block is skipped rather
            // than drawn half empty.
            if (info != null && trackingIndex != null){
                View {
                }
                View {
                }
                View {
                }
                View {
                }
                View {
                }
            }
            View {
            }
            val tradeInfo = ctx.attr.tradeInfo
            if (tradeInfo != null){
                // Space-between puts the label-and-icon group at the left edge and the yes or no
                // value at the right edge of this 20-high row.
                View{
                    attr {
                        marginTop(4f)
                        marginBottom(4f)
                        height(20f)
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }

                    View{
                        attr {
                            flexDirectionRow()
                            justifyContentFlexStart()
                        }
                        addText {
                            attr {
                                alignSelfCenter()
                                fontSize(this@ETFDepthBaseInfoView.scaleWithGear3(14f))
                                color(theme.lightGray)
                                text("是否支持T+0")
                            }
                        }
                        addText {
                            attr {
                                alignSelfCenter()
                                marginLeft(4f)
                                // Glyph from the QQStockIcon font set on the next line; without
                                // that font family it would not render as the icon.
                                text("\ue62a")
                                fontFamily("QQStockIcon")
                                fontSize(this@ETFDepthBaseInfoView.scaleWithGear3(15f))
                                color(theme.lightGray)
                            }

                            event {
                                click {
                                    showDialog = true
                                    // Opening the dialog and reporting the tap happen together, so
                                    // each tap logs one click event.
                                    acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("hq.gegu_xiangqingye.deepth_tab_tip_click")
                                }
                            }

                        }
                    }


                    addText {
                        attr {
                            alignSelfCenter()
                            fontSize(this@ETFDepthBaseInfoView.scaleWithGear3(14f))
                            color(theme.heavyGray)
                            // The t_0 flag picks 是 when true and 否 when false.
                            text(if (tradeInfo.t_0) "是" else "否")
                        }
                    }
                }
            }
            val runningInterval = this@ETFDepthBaseInfoView.attr.runningInterval
            if (runningInterval != null) {
                // Sum the fee rates that are present
                var calTotal = 0f
                // Records whether any rate was present, so a missing set of rates can be told
                // apart from rates summing to zero. With trust 0.5, manage null and service 0.25,
                // calTotal is 0.75 and isCalTotal is true.
                var isCalTotal = false
                val trustRatio = runningInterval.trust
                if (trustRatio != null){
                    isCalTotal = true
                    calTotal += trustRatio.toFloat()
                }

                val manage = runningInterval.manage
                if (manage != null){
                    isCalTotal = true
                    calTotal += manage.toFloat()
                }

                val service = runningInterval.service
                if (service != null){
                    isCalTotal = true
                    calTotal += service.toFloat()
                }
                View {
                }
            }

            View {
            }
        }
    }

    /**
     * Sends the browse event on each call, with no guard against repeats.
     */
    fun reportBrowEvent(){
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("hq.gegu_xiangqingye.etf_depth_baseinfo_brow")
    }
}
