/*
 * Shows the revenue breakdown table for one report period. The view copies attr.initialTabIndex
 * and attr.initialExpanded into its own observable fields tabIndex and expanded in viewDidLoad,
 * and from then on only those fields change. The body draws a fixed tab row, then a vbind block
 * that rebuilds all rows whenever the period list, the period index, the tab or the expand state
 * changes. currentRows decides which rows appear. Tab taps and the expand toggle change the local
 * state first and then fire the matching events. The attr's initial values are never written back.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vbind
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRItemModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefZYSRModel
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The revenue list's table for one report period, written from its one caller
 * (HKBriefRevenueListView; nothing in the tree holds it): the breakdown tabs (TAB_LABELS), the
 * rows of the period's breakdown of the selected tab (name, amount, share), and the "其他收入"
 * rows behind an expand toggle. It picks the period and breakdown as the list view's
 * refreshCurrentData does, and reports tab and expand changes through its events.
 */
class HKBriefRevenueDateView : QSBaseComposeView<HKBriefRevenueDateViewAttr, HKBriefRevenueDateViewEvent>() {

    /**
     * Starts at 1 and is replaced in viewDidLoad. After load, later changes to
     * attr.initialTabIndex do not move the selection.
     */
    internal var tabIndex: Int by observable(1)
    internal var expanded: Boolean by observable(false)

    override fun createAttr(): HKBriefRevenueDateViewAttr = HKBriefRevenueDateViewAttr()

    override fun createEvent(): HKBriefRevenueDateViewEvent = HKBriefRevenueDateViewEvent()

    /**
     * super runs first, then the initial values are copied. Neither field changes again until the
     * user taps.
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        tabIndex = attr.initialTabIndex
        expanded = attr.initialExpanded
    }

    /** The selected period's breakdown of the selected tab's type: its rows and its other rows. */
    private fun currentRows(): Pair<List<HKBriefZYSRItemModel>, List<HKBriefZYSRItemModel>> {
        val list = attr.zysrList
        // A null or empty list yields two empty lists, so only the tab row renders.
        if (list.isNullOrEmpty()) return Pair(emptyList(), emptyList())
        // An index at or beyond the list size falls back to the first period. Example: with 2
        // periods and initialDateIndex 5, period 0 is used.
        val period = list[if (attr.initialDateIndex < list.size) attr.initialDateIndex else 0]
        // If tabIndex has no entry in TAB_TYPE_MAP, the type key falls back to "product".
        val typeKey = TAB_TYPE_MAP.getOrNull(tabIndex) ?: "product"
        // Only the first breakdown with a matching type is used. If none matches, both the rows
        // and the other rows are empty.
        val target = period.detail?.firstOrNull { it.type == typeKey }
        return Pair(target?.detail ?: emptyList(), target?.others ?: emptyList())
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    paddingLeft(15f)
                    paddingRight(15f)
                }
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        height(ctx.scaleForDensity(30f))
                    }
                    // This is a plain loop, not a reactive list. Each label's colour reads
                    // tabIndex, so only the colours update when the selection changes.
                    for (i in TAB_LABELS.indices) {
                        addText {
                            attr {
                                text(TAB_LABELS[i])
                                fontSize(ctx.scaleLimitedGear5(13f))
                                color(if (ctx.tabIndex == i) ctx.theme.link else ctx.theme.midGray)
                                marginRight(ctx.scaleForDensity(16f))
                            }
                            event {
                                click {
                                    // A tap on the current tab neither rebuilds the view nor fires
                                    // onTabChanged.
                                    if (ctx.tabIndex != i) {
                                        ctx.tabIndex = i
                                        ctx.event.onTabChanged?.invoke(i)
                                    }
                                }
                            }
                        }
                    }
                }
                // Any change among these four values re-runs the block. expanded is included so
                // that toggling shows or hides the other-income rows.
                vbind({ listOf(ctx.attr.zysrList, ctx.attr.initialDateIndex, ctx.tabIndex, ctx.expanded) }) {
                    val (rows, others) = ctx.currentRows()
                    for (item in rows) {
                        ctx.revenueRow(this, item)
                    }
                    // The expand toggle appears only when the selected breakdown has other rows.
                    if (others.isNotEmpty()) {
                        addText {
                            attr {
                                text(if (ctx.expanded) "其他收入 收起" else "其他收入 展开")
                                fontSize(ctx.scaleLimitedGear5(13f))
                                color(ctx.theme.link)
                                marginTop(ctx.scaleForDensity(6f))
                            }
                            event {
                                click {
                                    // The state flips before the event fires, so onExpandChanged
                                    // receives the new value.
                                    ctx.expanded = !ctx.expanded
                                    ctx.event.onExpandChanged?.invoke(ctx.expanded)
                                }
                            }
                        }
                        if (ctx.expanded) {
                            for (item in others) {
                                ctx.revenueRow(this, item)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each row has a flexible name cell, an 85-wide amount cell and a 60-wide share cell, both
     * right-aligned. A missing name or amount shows "--".
     */
    private fun revenueRow(container: ViewContainer<*, *>, item: HKBriefZYSRItemModel) {
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                minHeight(ctx.scaleForDensity(22f))
            }
            addText {
                attr {
                    text(item.itemsName ?: "--")
                    fontSize(ctx.scaleLimitedGear5(13f))
                    color(ctx.theme.heavyGray)
                    flex(1f)
                }
            }
            addText {
                attr {
                    text(item.subsectionIncomeTPeriod ?: "--")
                    fontSize(ctx.scaleLimitedGear5(13f))
                    color(ctx.theme.heavyGray)
                    width(ctx.scaleForDensity(85f))
                    textAlignRight()
                }
            }
            addText {
                attr {
                    // Example: "12.5" shows as "12.5%". A null or empty ratio shows "--".
                    text(item.subsectionIncomeRatio?.takeIf { it.isNotEmpty() }?.let { "$it%" } ?: "--")
                    fontSize(ctx.scaleLimitedGear5(13f))
                    color(ctx.theme.heavyGray)
                    width(ctx.scaleForDensity(60f))
                    textAlignRight()
                }
            }
        }
    }
}

/**
 * initialTabIndex and initialExpanded are read only at load. initialDateIndex is read on every
 * rebuild.
 */
class HKBriefRevenueDateViewAttr : QSBaseComposeAttr() {
    var zysrList: List<HKBriefZYSRModel>? by observable(null)
    var initialDateIndex: Int by observable(0)
    var initialTabIndex: Int by observable(1)
    var initialExpanded: Boolean by observable(false)
}

class HKBriefRevenueDateViewEvent : ComposeEvent() {
    var onDateChanged: ((Int) -> Unit)? = null
    var onTabChanged: ((Int) -> Unit)? = null
    var onExpandChanged: ((Boolean) -> Unit)? = null
}

/**
 * Adds a new table as a child of this container and applies init to it.
 */
fun ViewContainer<*, *>.HKBriefRevenueDateView(init: HKBriefRevenueDateView.() -> Unit) {
    addChild(HKBriefRevenueDateView(), init)
}
