/*
 * Builds a card-coloured column for a stock plate's hot stocks: a divider, a titled header with a
 * subtitle and arrow, an 8-unit spacer, a ranked-list header, then one row per entry in
 * attr.stocks. The view owns one QSSyncScrollState and hands it to the rank-list header, so any
 * scroll syncing is done through that shared object.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState
import com.tencent.qqstock.kuikly.widget.ranklist.addRankListHeader

class PlateHotStocksSectionView : QSBaseComposeView<PlateHotStocksSectionAttr, PlateHotStocksSectionEvent>() {
    
    // 同步滚动状态
    internal val syncScrollState = QSSyncScrollState()

    override fun createAttr() = PlateHotStocksSectionAttr()

    override fun createEvent() = PlateHotStocksSectionEvent()

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(theme.card)
                }

                addPlateSectionDivider()

                addPlateSectionTitle {
                    attr {
                        title = "热门股票"
                        subTitle = "查看更多热股"
                        showArrow = true
                    }

                    event {
                        onSubTitleClick {
                            
                        }
                    }
                }

                View {
                    attr {
                        height(this@PlateHotStocksSectionView.scaleForDensity(8f))
                    }
                }

                addRankListHeader {
                    attr {
                        // Sets 3.5 columns per screen width; with 16 density-scaled units of inset
                        // on each side.
                        oneScreenColumnCount = 3.5f
                        edgeInsetsLeft = this@PlateHotStocksSectionView.scaleForDensity(16f)
                        edgeInsetsRight = this@PlateHotStocksSectionView.scaleForDensity(16f)
                        syncScrollState = this@PlateHotStocksSectionView.syncScrollState
                        // Appends three columns. The name column passes false and has no sortType,
                        // while price and change carry the sort keys "price" and "zdf". Its weight
                        // of 1.5 makes it wider than the others.
                        sortColumns += listOf(
                            QSSortItemConfig("股票名称", false, weight = 1.5f),
                            QSSortItemConfig("最新价", sortType = "price"),
                            QSSortItemConfig("涨跌幅", sortType = "zdf")
                        )
                    }
                }

                // Reads stocks through a lambda, so the directive fetches the list itself. An
                // empty list leaves only the headers. The index and total are not used.
                vforIndex({ this@PlateHotStocksSectionView.attr.stocks }) { stock, index, total ->
                    addPlateStockRow {
                        attr {
                            stockData = stock
                        }
                        event {
                            onClick = {
                            }
                        }
                    }
                }
            }
        }
    }
}
