/*
 * Draws one row with a gray hint label on the left, a flexible spacer, and a tappable date
 * selector on the right that shows the first entry of attr.dates. A tap logs a report event and
 * then, if there are dates, opens a native list selector anchored to the selector's view and
 * passes the chosen index to event.onDateChanged. The click handler depends on dateSelectorRef
 * having been assigned by the ref callback before any tap.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.module.TDListSelectorModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 季报时间选择器
 *
 * 布局:
 * - 左: "可切换查看历史持仓信息" 灰色提示文字
 * - 右: 当前日期 + 图标(可点击)
 */
class SeasonSelectorView : QSBaseComposeView<SeasonSelectorViewAttr, SeasonSelectorViewEvent>() {

    /**
     * Read only inside the click handler. If it is still unassigned, or its view is null, that
     * access throws.
     */
    private lateinit var dateSelectorRef: ViewRef<DivView>

    override fun createAttr(): SeasonSelectorViewAttr = SeasonSelectorViewAttr()

    override fun createEvent(): SeasonSelectorViewEvent = SeasonSelectorViewEvent()

    override fun body(): ViewBuilder {
        // Captures the component so the nested builder lambdas, whose receivers are child views,
        // can reach this component's attr, event, theme and ref.
        val ctx = this
        return {
            View {
                attr {
                    height(ctx.scaleLimitedGear3(30f))
                    flexDirectionRow()
                    alignItemsCenter()
                    backgroundColor(ctx.theme.card)
                }

                // 左侧 提示文字
                addText {
                    attr {
                        marginLeft(15f)
                        text("\u53ef\u5207\u6362\u67e5\u770b\u5386\u53f2\u6301\u4ed3\u4fe1\u606f")
                        fontSize(ctx.scaleWithGear3(12f))
                        color(ctx.theme.midGray)
                    }
                }

                // 弹性空间
                View {
                    // The spacer takes all leftover width, which pushes the selector to the right
                    // edge.
                    attr { flex(1f) }
                }

                // 右侧下拉选择器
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
                            // 点击日期下拉
                            ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                .trackCustomEvent("hq.gegu_xiangqingye.changnei_selected_report_date")
                            // The report event above is tracked even when dates is empty. In that
                            // case no selector opens.
                            if (ctx.attr.dates.isNotEmpty()) {
                                // Sends a copy of dates and the selector's native ref, so the
                                // native list appears anchored at the right-hand control.
                                ctx.acquireModule<TDListSelectorModule>("KuiklyBridgeListSelectorModule").showSelectorView(
                                    0,
                                    ctx.attr.dates.toList(),
                                    ctx.dateSelectorRef.view!!.nativeRef
                                ) { json ->
                                    json?.let {
                                        // A null reply is ignored. The index refers to the list
                                        // that was passed in, and a missing key gives optInt's
                                        // default.
                                        val selectedIndex = it.optInt("selectedIndex")
                                        ctx.event.onDateChanged?.invoke(selectedIndex)
                                    }
                                }
                            }
                        }
                    }
                    // 当前选中日期
                    addText {
                        attr {
                            // Always shows dates[0], never the picked index, so the label changes
                            // only when attr.dates changes. An empty list shows "--".
                            text(ctx.attr.dates.firstOrNull() ?: "--")
                            fontSize(ctx.scaleWithGear3(12f))
                            color(ctx.theme.midGray)
                        }
                    }
                    // 图标
                    addText {
                        attr {
                            marginLeft(4f)
                            text("\uE601")
                            fontFamily(iconFontFamily)
                            // Fixed size, not scaled like the date text.
                            fontSize(6f)
                            color(ctx.theme.midGray)
                        }
                    }
                }
            }
        }
    }
}
