/*
 * Draws a row of report-period labels from HKBriefFinanceReportTabViewAttr's observable fields:
 * vforIndex builds one label per dateList entry, and vif adds the optional trailing label. The
 * selection lives in attr.currentIndex. A tap on an unselected label writes currentIndex on the
 * view itself, which recolours the row, and then reports the index to the caller. The view keeps
 * its own selection, so the caller does not need to write it back. A later write of currentIndex
 * from outside still replaces it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The revenue list's report-period picker, written from its one caller (HKBriefRevenueListView's
 * header; nothing in the tree holds it): the periods' labels in a row, the current one in the link
 * colour; a tap on another reports its index through onReportTabChanged. showListButton adds a
 * trailing "更多" label that its caller turns off.
 */
class HKBriefFinanceReportTabView : QSBaseComposeView<HKBriefFinanceReportTabViewAttr, HKBriefFinanceReportTabViewEvent>() {

    override fun createAttr(): HKBriefFinanceReportTabViewAttr = HKBriefFinanceReportTabViewAttr()

    override fun createEvent(): HKBriefFinanceReportTabViewEvent = HKBriefFinanceReportTabViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                // vforIndex rebuilds the labels whenever dateList changes. An empty list draws no
                // labels, and only the optional trailing label can appear.
                vforIndex({ ctx.attr.dateList }) { date, index, _ ->
                    addText {
                        attr {
                            text(date)
                            fontSize(ctx.scaleLimitedGear5(13f))
                            // Example: with three dates and currentIndex 1, the middle label uses
                            // the link colour and the other two use midGray. If currentIndex does
                            // not match any index, no label is highlighted.
                            color(if (index == ctx.attr.currentIndex) ctx.theme.link else ctx.theme.midGray)
                            marginLeft(ctx.scaleForDensity(8f))
                        }
                        event {
                            click {
                                // A tap on the label that is already selected does nothing. The
                                // index is stored before the callback runs, so the callback sees
                                // the new state.
                                if (index != ctx.attr.currentIndex) {
                                    ctx.attr.currentIndex = index
                                    ctx.event.onReportTabChanged?.invoke(index)
                                }
                            }
                        }
                    }
                }
                // This label only displays text and has no click handler of its own.
                vif({ ctx.attr.showListButton }) {
                    addText {
                        attr {
                            text("更多")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.theme.midGray)
                            marginLeft(ctx.scaleForDensity(8f))
                        }
                    }
                }
            }
        }
    }
}

class HKBriefFinanceReportTabViewAttr : QSBaseComposeAttr() {
    var dateList: List<String> by observable(emptyList())
    var currentIndex: Int by observable(0)
    /**
     * Defaults to true.
     */
    var showListButton: Boolean by observable(true)
}

class HKBriefFinanceReportTabViewEvent : ComposeEvent() {
    var onReportTabChanged: ((Int) -> Unit)? = null
}

/**
 * Adds a new picker as a child of this container and applies init to it before it is built.
 */
fun ViewContainer<*, *>.HKBriefFinanceReportTabView(init: HKBriefFinanceReportTabView.() -> Unit) {
    addChild(HKBriefFinanceReportTabView(), init)
}
