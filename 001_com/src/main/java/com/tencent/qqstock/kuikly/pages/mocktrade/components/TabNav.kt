/*
 * Builds a row of equal-width text tabs, one for each name in attr.navs, and highlights the tab at
 * attr.currentIndex. A tap stores the tapped index in currentIndex and then passes it to onTapTab.
 * selectTab sets the same index from outside. Each layout change of the row forwards its frame to
 * event.onLayout.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 资产页签栏：按 navs 排成一行，当前页签高亮，点击回调 onTapTab
 */
class TabNav : QSBaseComposeView<TabNavAttr, TabNavEvent>() {

    override fun createAttr() = TabNavAttr()
    override fun createEvent() = TabNavEvent()

    /** 切换选中的页签（滑动页面时与页签同步） */
    fun selectTab(index: Int) {
        attr.currentIndex = index
    }

    override fun body(): ViewBuilder {
        // ctx holds this component so the nested DSL blocks, whose receivers are child views, can
        // still reach its attr, event and scaleForDensity.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    height(ctx.scaleForDensity(44f))
                }
                event {
                    layoutFrameDidChange { frame: Frame -> ctx.event.onLayout?.invoke(frame) }
                }
                // Each name gets one cell, and its index drives both the highlight and the tap
                // callback; with three names, each cell takes flex 1 and so a third of the row's
                // width.
                vforIndex({ ctx.attr.navs }) { nav, index, _ ->
                    View {
                        attr {
                            flex(1f)
                            alignItemsCenter()
                            justifyContentCenter()
                        }
                        event {
                            click {
                                // currentIndex is set before onTapTab runs, so the handler already
                                // sees the new selection; a null onTapTab or onLayout is skipped.
                                ctx.attr.currentIndex = index
                                ctx.event.onTapTab?.invoke(index)
                            }
                        }
                        addText {
                            attr {
                                text(nav)
                                fontSize(ctx.scaleForDensity(15f))
                                // The selected cell gets weight 500 in blue, and every other cell
                                // keeps the default weight in grey.
                                if (ctx.attr.currentIndex == index) {
                                    fontWeight500()
                                    color(Color(0xFF3077EC))
                                } else {
                                    color(Color(0xFF7A8499))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * DSL entry point that adds a TabNav as a child and applies init to it.
 */
fun ViewContainer<*, *>.tabNav(init: TabNav.() -> Unit) {
    addChild(TabNav(), init)
}
