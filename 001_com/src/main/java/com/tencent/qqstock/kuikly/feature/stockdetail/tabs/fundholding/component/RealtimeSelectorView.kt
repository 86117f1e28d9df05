/*
 * Renders a row with a two-item segmented control on the left and, on the right, either an
 * update-time label with an info icon (index 0) or a report-date picker (index 1), followed by a
 * tips dialog. Picking a segment stores the index in attr.selectedTabIndex and reports it through
 * event.onTabChanged; the vif blocks read that same field to choose the right-hand content. The
 * date picker opens a native list selector anchored on dateSelectorRef and passes the chosen index
 * to onDateChanged. The dialog follows the local showTipsAlert flag, which the info icon raises
 * and the dialog button clears.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TDListSelectorModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialog
import com.tencent.qqstock.kuikly.widget.selector.QSSegmentItemConfig
import com.tencent.qqstock.kuikly.widget.selector.QSSegment

/**
 * 顶部选择器视图组件
 * 包含"实时持仓"、"季度持仓"分割选项卡和辅助信息
 */
internal class RealtimeSelectorView : QSBaseComposeView<RealtimeSelectorViewAttr, RealtimeSelectorViewEvent>() {

    /**
     * Filled by the ref callback of the report-date row and read only in that row's click handler,
     * so it is assigned before any read.
     */
    private lateinit var dateSelectorRef: ViewRef<DivView>

    /** 是否显示实时持仓说明弹窗 */
    private var showTipsAlert by observable(false)

    /** 分割选项卡配置 */
    private val segmentItems = arrayListOf<QSSegmentItemConfig>().apply {
        add(QSSegmentItemConfig("实时持仓", "0").apply { selected = true })
        add(QSSegmentItemConfig("季度持仓", "1"))
    }

    override fun createAttr(): RealtimeSelectorViewAttr = RealtimeSelectorViewAttr()
    override fun createEvent(): RealtimeSelectorViewEvent = RealtimeSelectorViewEvent()

    override fun body(): ViewBuilder {
        // Captured because inside the nested builder lambdas the receiver is the child view, not
        // this component.
        val ctx = this
        return {
            // 选择器区域 - 使用flex布局
            View {
                attr {
                    height(ctx.scaleLimitedGear3(30f))
                    flexDirectionRow()
                    alignItemsCenter()
                    backgroundColor(ctx.theme.contentLayer)
                }

                // 左侧：分割选项卡
                View {
                    attr {
                        marginLeft(15f)
                        height(ctx.scaleLimitedGear3(24f))
                    }
                    QSSegment {
                        attr {
                            itemConfigs = ctx.segmentItems
                        }
                        event {
                            itemHadSelected { config ->
                                val index = config.tag.toIntOrNull() ?: 0
                                // The index is stored before the parent is notified, and the vif
                                // conditions below read this same field.
                                ctx.attr.selectedTabIndex = index
                                ctx.event.onTabChanged?.invoke(index)
                            }
                        }
                    }
                }

                // 中间空白弹性占位
                View {
                    attr {
                        // Takes up the leftover width so the right-hand content sits at the end of
                        // the row.
                        flex(1f)
                    }
                }

                // 右侧辅助信息
                // 实时持仓(0)：更新时间 + 说明图标
                // 季度持仓(1)：报告期选择器
                vif({ ctx.attr.selectedTabIndex == 0 }) {
                    addText {
                        attr {
                            text("更新时间 ${ctx.attr.updateDate}")
                            fontSize(ctx.scaleWithGear3(12f))
                            color(ctx.theme.midGray)
                        }
                    }
                    addText {
                        attr {
                            marginLeft(4f)
                            marginRight(15f)
                            text("\uE62A")
                            fontFamily(iconFontFamily)
                            fontSize(14f)
                            color(ctx.theme.midGray)
                        }
                        event {
                            click {
                                ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("hq.stockdetails_jj_chicang_tab.realtime_tab_info_clicked")
                                ctx.showTipsAlert = true
                            }
                        }
                    }
                }

                vif({ ctx.attr.selectedTabIndex == 1 }) {
                    // 报告期选择器：文字 + 图标
                    View {
                        ref {
                            ctx.dateSelectorRef = it
                        }
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            marginRight(15f)
                        }
                        event {
                            click {
                                ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("hq.gegu_xiangqingye.changnei_selected_report_date")
                                // The tracking event above fires on every tap, but the selector
                                // opens only when dates is non-empty; otherwise the tap does
                                // nothing more.
                                if (ctx.attr.dates.isNotEmpty()) {
                                    ctx.acquireModule<TDListSelectorModule>("KuiklyBridgeListSelectorModule")
                                        .showSelectorView (
                                            0,
                                            ctx.attr.dates.toList(),
                                            (ctx.dateSelectorRef.view!!).nativeRef
                                        ) { result ->
                                            if (null != result) {
                                                // A null result skips the callback. Only the picked
                                                // index reaches the parent; this view does not
                                                // change dates or its label itself.
                                                val selectedIndex = result.optInt("selectedIndex")
                                                ctx.event.onDateChanged?.invoke(selectedIndex)
                                            }
                                        }
                                }
                            }
                        }
                        addText {
                            attr {
                                // Always shows the first entry of dates, or "--" for an empty
                                // list, whichever index was last picked.
                                text(ctx.attr.dates.firstOrNull() ?: "--")
                                fontSize(ctx.scaleWithGear3(12f))
                                color(ctx.theme.midGray)
                            }
                        }
                        addText {
                            attr {
                                marginLeft(4f)
                                text("\uE601")
                                fontFamily(iconFontFamily)
                                fontSize(6f)
                                color(ctx.theme.midGray)
                            }
                        }
                    }
                }
            }

            // 实时持仓说明弹窗
            QSAlertDialog {
                attr {
                    showAlert(ctx.showTipsAlert)
                    title("持仓占比")
                    message("实时持仓：\n根据交易所每日公布的申赎清单估算，结合ETF成分股和对应股票价格，推算出最新的ETF成份股市值占比数据(外币计价股票需要进行汇率转换)。申赎清单的数据不代表ETF真实持仓情况，仅供参考。\n\n部分跨境ETF因为无海外市场的股票行情数据，实时持仓股票不展示海外成分股，重仓股持股占比数据实时持仓会低于季度持仓。\n\n季度持仓：\nETF定期报告披露，显示股票公允价值占基金净值比例，一般为季度更新。")
                    actionButtons("我知道了")
                }
                event {
                    clickActionButton {
                        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                            .trackCustomEvent("hq.stockdetails_jj_chicang_tab.realtime_tab_tip_dlg_ok_clicked")
                        // Hides the dialog; the info icon raises the flag again to reopen it.
                        ctx.showTipsAlert = false
                    }
                }
            }
        }
    }
}
