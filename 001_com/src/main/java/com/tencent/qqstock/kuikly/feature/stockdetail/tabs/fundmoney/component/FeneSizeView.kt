/*
 * Builds the fund share and size trend card: a section header with a title and an update time, an
 * optional description, and, when data exists, a toggle row, a chart block and an axis row, plus a
 * modal gated by vif. Observable properties hold the x-axis labels, the update time and the
 * selected y-axis, and body reads them through ctx. viewDidLoad fills the labels once from
 * attr.dataList. Each click handler changes state first and then sends a tracking event through
 * TPReportModule. The extension function at the end adds the view as a child in the DSL.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 份额和规模走势组件
 *
 * 使用 SectionHeaderView 显示标题和更新时间
 */
class FeneSizeView : QSBaseComposeView<FeneSizeViewAttr, ComposeEvent>() {

    // 提示弹窗状态
    var showInfoDialog by observable(false)

    // X 轴起止日期，取自 dataList 首尾
    var leftXAxisLabel by observable("")
        private set
    var rightXAxisLabel by observable("")
        private set
    var updateTime by observable("")
        private set

    // Y 轴标题：份额 / 规模，随切换更新
    var showShare by observable(true)
        private set
    var leftYAxisTitle by observable("基金份额")
        private set

    override fun createAttr(): FeneSizeViewAttr {
        return FeneSizeViewAttr()
    }

    override fun createEvent(): ComposeEvent {
        return ComposeEvent()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        // The values are read once at load and taken from the first and last entries. An empty
        // list leaves both labels as "". A single entry gives the same date on both sides.
        leftXAxisLabel = attr.dataList.firstOrNull()?.date ?: ""
        rightXAxisLabel = attr.dataList.lastOrNull()?.date ?: ""
        // If the last date is D, updateTime becomes D followed by 更新. A missing last entry or a
        // null date leaves updateTime as "".
        attr.dataList.lastOrNull()?.date?.let { updateTime = "${it}更新" }
    }

    // 处理提示图标点击
    fun onInfoClick() {
        // The flag is set before the tracking call, so it is already true when the event is
        // reported.
        showInfoDialog = true
        acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("hq.gegu_xiangqingye.etf_fundflow_jjfe_tip_icon_clicked")
    }

    // 处理份额按钮点击
    fun onShareIndicatorClick() {
        // showShare and leftYAxisTitle must change together, because the title text and both
        // indicator highlights derive from them.
        showShare = true
        leftYAxisTitle = "基金份额"
        acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("hq.gegu_xiangqingye.etf_fundflow_jjfe_guimo_radiobtn_clicked")
    }

    // 处理规模按钮点击
    fun onSizeIndicatorClick() {
        showShare = false
        leftYAxisTitle = "基金规模"
        // This sends the same event key as the share click, so the two buttons are
        // indistinguishable in tracking.
        acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("hq.gegu_xiangqingye.etf_fundflow_jjfe_guimo_radiobtn_clicked")
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the component, because inside the nested DSL lambdas this refers to the child
        // views.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    paddingLeft(15f)
                    paddingRight(15f)
                    paddingTop(16f)
                    paddingBottom(16f)
                    // 背景色
                    backgroundColor(ctx.theme.contentLayer)
                }

                // SectionHeaderView 显示标题和更新时间（左：标题 + tip；右：更新时间）
                SectionHeaderView {
                    attr {
                        title = "份额和规模走势"
                        subTitle = ctx.updateTime
                    }
                    event {
                        onInfoClick = {
                            ctx.onInfoClick()
                        }
                    }
                }

                // 描述文案
                if (ctx.attr.desc.isNotEmpty()) {
                    // This block renders only for a non-empty desc, so no 8f gap is left when
                    // there is no text.
                    View {
                        attr {
                            marginTop(8f)
                        }
                        addText {
                            attr {
                                text(ctx.attr.desc)
                                fontSize(ctx.scaleWithGear3(14f))
                                color(ctx.theme.heavyGray)
                                lineSpacing(2f)
                            }
                        }
                    }
                }

                // With an empty dataList, the toggle row, chart and axis row are all omitted,
                // leaving only the header and any description.
                if (ctx.attr.dataList.isNotEmpty()) {
                    View {
                        attr {
                            marginTop(12f)
                            flexDirectionRow()
                            alignItemsCenter()
                        }
                        // 左侧展示 Y 轴标题：基金份额 或 基金规模
                        addText {
                            attr {
                                text(ctx.leftYAxisTitle)
                                fontSize(ctx.scaleWithGear3(10f))
                                color(ctx.theme.lightGray2)
                            }
                        }
                        // The flex(1f) spacer takes the remaining width and pushes the two
                        // indicators to the right edge.
                        View {
                            attr {
                                flex(1f)
                            }
                        }
                        // 右侧两个 Y 轴切换按钮
                        highlightIndicator {
                            attr {
                                message = "基金份额"
                                lineColor = ctx.theme.orange
                                // Highlight is showShare here and its negation below, so exactly
                                // one indicator is highlighted at any time.
                                highlight = ctx.showShare
                            }
                            event {
                                onClick = { ctx.onShareIndicatorClick() }
                            }
                        }
                        // A 1f by 12f divider separates the two indicators.
                        View {
                            attr {
                                marginLeft(12f)
                                width(1f)
                                height(12f)
                                backgroundColor(ctx.theme.globalDivider1)
                            }
                        }
                        highlightIndicator {
                            attr {
                                message = "基金规模"
                                lineColor = ctx.theme.red
                                highlight = !ctx.showShare
                            }
                            event {
                                onClick = { ctx.onSizeIndicatorClick() }
                            }
                        }
                    }
                    // The chart block and the axis row both receive the component itself.
                    View(FeneSizeChartBlock(ctx))

                    // SplitXAxisComponent 展示起始和截止时间
                    View(FeneSizeAxisRow(ctx))
                }
            }

            // 提示弹窗
            vif(FeneSizeViewBody12(ctx)) {
                // The Modal sits outside the card View, as a sibling in the returned container, so
                // it is not inside the card's padding.
                Modal {
                    attr(FeneSizeViewBody1311(ctx))
                    event(FeneSizeViewBody1312(ctx))
                    View(FeneSizeViewContent(ctx))
                }
            }
        }
    }
}

/**
 * Creates a fresh FeneSizeView and hands it, with init, to addChild.
 */
fun ViewContainer<*, *>.FeneSizeView(init: FeneSizeView.() -> Unit) {
    addChild(FeneSizeView(), init)
}
