/*
 * Builds the stock-ranking header: a fixed title, a period selector and a header row with three
 * columns for name, latest price and change. The six selector periods are added to
 * attr.selectArray in created, and their order must match the indices that getShowIndicatorText
 * handles. When the selection changes, indexChange stores the new index in the observable
 * subTitleIndex, which relabels the change column. It then reports the current tab and period
 * through the event's sortIndicatorHandler.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.CommonSelectGroup
import com.tencent.qqstock.kuikly.widget.selector.CommonSelectItemDataBean

class HsStockRankTitleView : ComposeView<HsStockRankTitleViewAttr, HsStockRankTitleViewEvent>() {
    // 当前点击的页面位置，分子页面的索引
    internal var curTabIndex = 0
    /**
     * Holds one TabItemData per ranking list and is filled with eight entries in createRenderView,
     * where each entry's index equals its position.
     */
    private var tabDataList by observableList<TabItemData>()
    private var scrollParams by observable<ScrollParams?>(null)
    /**
     * Position in the six selector periods, 0 by default; because it is observable, reading it
     * inside the attr block below lets the change-column title follow the selection.
     */
    internal var subTitleIndex by observable(0)
    override fun createEvent(): HsStockRankTitleViewEvent {
        return HsStockRankTitleViewEvent()

    }

    override fun createAttr(): HsStockRankTitleViewAttr {
        return HsStockRankTitleViewAttr()
    }

    override fun createRenderView() {
        super.createRenderView()
        // Indices 0 to 7 cover every named case of getRankTitle, so each entry gets a title.
        repeat(8) {
            val data = TabItemData()
            data.tabTitle = getRankTitle(it)
            data.index = it
            tabDataList.add(data)
        }

    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            CommonTitle {
                attr {
                    mainTitleStr = "股票排行"
                    showBottomDividerLine = true
                }
            }
            CommonSelectGroup {
                attr {
                    // Uses the outer attr's list, so the periods added in created are the items
                    // shown here.
                    selectArray = this@HsStockRankTitleView.attr.selectArray
                    marginLeft(12f)
                    marginTop(4f)
                    marginBottom(4f)
                }

                event {
                    indexChange {
                        KLog.d("dev_user", "新的变化位置为$it")
                        subTitleIndex = it
                        // The third argument is always false from here; if no handler is set, the
                        // safe call does nothing.
                        this@HsStockRankTitleView.event.sortIndicatorHandler?.invoke(curTabIndex, subTitleIndex, false)
                    }
                }
            }

            View {
                attr {
                    flexDirectionRow()
                    marginLeft(12f)
                    marginRight(12f)
                    height(34f)
                    alignItemsCenter()
                }


                addText {
                    attr {
                        text("股票名称")
                        // Flex weights 5, 3 and 4 split the row width among the name, price and
                        // change columns, so the name column gets 5/12 of the width.
                        flex(5f)
                        color(Color(0xFF7A8499))
                        fontSize(14f)
                        textAlignLeft()
                    }
                }

                addText {
                    attr {
                        text("最新价")
                        flex(3f)
                        color(Color(0xFF7A8499))
                        fontSize(14f)
                        textAlignRight()
                    }
                }

                addText {
                    attr {
                        flex(4f)
                        text(getShowIndicatorText())
                        color(Color(0xFF7A8499))
                        fontSize(14f)
                        textAlignRight()
                    }
                }

            }
        }
    }

    override fun created() {
        super.created()
        // Order matters: the item at position n here is the subTitleIndex n that
        // getShowIndicatorText maps to a period label.
        attr.selectArray.add(CommonSelectItemDataBean("今日"))
        attr.selectArray.add(CommonSelectItemDataBean("5日"))
        attr.selectArray.add(CommonSelectItemDataBean("20日"))
        attr.selectArray.add(CommonSelectItemDataBean("60日"))
        attr.selectArray.add(CommonSelectItemDataBean("52周"))
        attr.selectArray.add(CommonSelectItemDataBean("年初至今"))
    }

    internal fun getShowIndicatorText(): String {
        when (subTitleIndex) {
            1 -> {
                return "5日涨跌幅"
            }

            2 -> {
                return "20日涨跌幅"
            }

            3 -> {
                return "60日涨跌幅"
            }

            4 -> {
                return "52周涨跌幅"
            }

            5 -> {
                return "年初至今涨跌幅"
            }
        }
        // Index 0, the first period, and any value outside 1 to 5 fall through to the plain change
        // label.
        return "涨跌幅"
    }

    /**
     * Maps ranking-list indices 0 to 7 to their titles; any other index gets no title text.
     */
    private fun getRankTitle(index: Int) = when (index) {
        0 -> "涨幅榜"
        1 -> "跌幅榜"
        2 -> "换手榜"
        3 -> "成交额"
        4 -> "涨速榜"
        5 -> "净流入"
        6 -> "振幅榜"
        7 -> "量比榜"
        else -> ""
    }

}
