/*
 * Renders the header row of a buyback section and keeps an observable copy of at most the first
 * three entries of the attribute's huigouList, plus a flag for whether any of them has a market.
 * viewDidLoad fills that state once, after the base class setup has run. body builds a column
 * holding one row: the title text, a 22-unit icon button wired to onInfoClick, a flexible spacer
 * and a 24-unit tap target wired to onDetailClick. Handlers are read from the event object at tap
 * time, so a null handler makes that tap do nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a as observable
import com.tencent.kuikly.core.reactive.handler.a as observableList
import com.tencent.kuikly.core.views.a as View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefHuiGouModel
import com.tencent.qqstock.kuikly.widget.basic.addText

class HKBriefBuyBackView : QSBaseComposeView<HKBriefBuyBackViewAttr, HKBriefBuyBackViewEvent>() {

    /**
     * Entries shown by this view; refreshDisplayList replaces them all, and only code inside the
     * class can write them.
     */
    var displayList: ObservableList<HKBriefHuiGouModel> by observableList(ObservableThreadSafetyMode.a())
        private set
    /**
     * True when at least one shown entry has a non-empty market; starts false.
     */
    var hasMarket: Boolean by observable(ObservableThreadSafetyMode.a(), false)
        private set

    override fun createAttr(): HKBriefBuyBackViewAttr = HKBriefBuyBackViewAttr()
    override fun createEvent(): HKBriefBuyBackViewEvent = HKBriefBuyBackViewEvent()

    override fun viewDidLoad() {
        super.viewDidLoad()
        // This is the only call to refreshDisplayList, so later changes to huigouList are not
        // reflected.
        refreshDisplayList()
    }

    private fun refreshDisplayList() {
        // Clearing first means a null huigouList leaves an empty list rather than stale entries;
        // hasMarket is not reset on that early return.
        displayList.clear()
        val list = attr.huigouList ?: return
        // take(3) copes with short lists: five entries give three, two give two, none give an
        // empty list.
        val firstThree = list.take(3)
        displayList.addAll(firstThree)
        // Only the three kept entries are checked, so a market on the fourth entry or later is
        // ignored; null and empty strings both count as missing.
        hasMarket = firstThree.any { !it.market.isNullOrEmpty() }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the component so the nested DSL lambdas, whose receivers are child views, can
        // still reach theme, event and the scaling helpers.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        // Only the top padding and the control sizes scale with density; the
                        // 15-unit side paddings stay fixed.
                        paddingTop(ctx.scaleForDensity(16f))
                        paddingLeft(15f)
                        paddingRight(15f)
                    }
                    addText {
                        attr {
                            text("公司回购")
                            fontSize(ctx.scaleLimitedGear5(16f))
                            fontWeight500()
                            color(ctx.theme.heavyGray)
                        }
                    }
                    View {
                        attr {
                            marginLeft(6f)
                            width(ctx.scaleIntForDensity(22))
                            height(ctx.scaleIntForDensity(22))
                            alignItemsCenter()
                            justifyContentCenter()
                        }
                        event {
                            // The ?. call makes the tap do nothing when onInfoClick is null.
                            click { ctx.event.onInfoClick?.invoke() }
                        }
                        addText {
                            attr {
                                // Glyph drawn with the icon font set below.
                                text("\uE694")
                                fontFamily(iconFontFamily)
                                fontSize(ctx.scaleLimitedGear5(14f))
                                color(ctx.theme.lightGray)
                            }
                        }
                    }
                    // Spacer with flex 1 takes all leftover width, pushing the next tap target to
                    // the right edge.
                    View {
                        attr { flex(1f) }
                    }
                    View {
                        attr {
                            width(ctx.scaleIntForDensity(24))
                            height(ctx.scaleIntForDensity(24))
                            alignItemsCenter()
                            justifyContentCenter()
                        }
                        event {
                            click { ctx.event.onDetailClick?.invoke() }
                        }
                    }
                }
            }
        }
    }
}
