/*
 * Builds a column with a title row, then either the card for the currently selected stock with a
 * row of dot indicators below it, or an empty-state view when there are no stocks. Every branch
 * reads its condition and data through lambdas over this view's attr: stockItems, currentIndex,
 * indicatorIndices and inSelfStocks. Title "more" clicks, card clicks and add-stock requests are
 * forwarded to this view's own event callbacks, and nothing happens when the matching callback is
 * null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.PlateXuanguStockItem

/**
 * 资金热捧：标题 + 当前个股卡片 + 小圆点指示器；无个股时展示空态视图。
 */
class PlateMoneyFlowHotStocksView :
    QSBaseComposeView<PlateMoneyFlowHotStocksViewAttr, PlateMoneyFlowHotStocksViewEvent>() {

    override fun createAttr(): PlateMoneyFlowHotStocksViewAttr = PlateMoneyFlowHotStocksViewAttr()

    override fun createEvent(): PlateMoneyFlowHotStocksViewEvent = PlateMoneyFlowHotStocksViewEvent()

    override fun body(): ViewBuilder {
        return {
            attr {
                flexDirectionColumn()
                alignSelfStretch()
                backgroundColor(theme.contentLayer)
            }

            // The title only receives plateCode and subtitle; its more-click is relayed unchanged.
            PlateMoneyFlowHotStocksTitleView {
                attr {
                    plateCode = this@PlateMoneyFlowHotStocksView.attr.plateCode
                    subtitle = this@PlateMoneyFlowHotStocksView.attr.subtitle
                }
                event {
                    onMoreClick = {
                        this@PlateMoneyFlowHotStocksView.event.onMoreClick?.invoke()
                    }
                }
            }

            // This condition and the one on the empty-state branch below are exact opposites on
            // stockItems, so only one of the two blocks is shown.
            vif({ this@PlateMoneyFlowHotStocksView.attr.stockItems.isNotEmpty() }) {
                // currentStockItem returns null only for an empty list, so inside the non-empty
                // branch this check always passes.
                vif({ currentStockItem() != null }) {
                    PlateMoneyFlowHotStocksCardView {
                        attr {
                            // The card shows the item picked by currentStockItem, which clamps
                            // currentIndex to the list bounds.
                            stockItem = currentStockItem()
                            inSelfStocks = this@PlateMoneyFlowHotStocksView.attr.inSelfStocks
                            showTopLine = true
                        }
                        event {
                            onCardClick = { code, name ->
                                this@PlateMoneyFlowHotStocksView.event.onCardClick?.invoke(code, name)
                            }
                            onAddStock = { code, name ->
                                this@PlateMoneyFlowHotStocksView.event.onAddStock?.invoke(code, name)
                            }
                        }
                    }
                }

                // With a single stock the dot row is left out entirely.
                vif({ this@PlateMoneyFlowHotStocksView.attr.stockItems.size > 1 }) {
                    View {
                        attr {
                            flexDirectionRow()
                            justifyContentCenter()
                            alignItemsCenter()
                            paddingTop(this@PlateMoneyFlowHotStocksView.scaleForDensity(10f))
                            paddingBottom(this@PlateMoneyFlowHotStocksView.scaleForDensity(5f))
                        }
                        // The number of dots follows indicatorIndices, not stockItems; each dot's
                        // position index is compared with currentIndex to choose its style.
                        vforIndex({ this@PlateMoneyFlowHotStocksView.attr.indicatorIndices }) { index, _, _ ->
                            View {
                                attr {
                                    marginLeft(this@PlateMoneyFlowHotStocksView.scaleForDensity(3f))
                                    marginRight(this@PlateMoneyFlowHotStocksView.scaleForDensity(3f))
                                    // A height of 6 with a corner radius of 3 gives round ends, so
                                    // the 12-wide active dot draws as a pill and a 6-wide inactive
                                    // dot as a circle.
                                    height(this@PlateMoneyFlowHotStocksView.scaleForDensity(6f))
                                    borderRadius(this@PlateMoneyFlowHotStocksView.scaleForDensity(3f))
                                    if (index == this@PlateMoneyFlowHotStocksView.attr.currentIndex) {
                                        width(this@PlateMoneyFlowHotStocksView.scaleForDensity(12f))
                                        backgroundColor(COLOR_CHART_LINE)
                                    } else {
                                        width(this@PlateMoneyFlowHotStocksView.scaleForDensity(6f))
                                        backgroundColor(inactiveIndicatorColor())
                                    }
                                }
                            }
                        }
                    }
                }
            }

            vif({ this@PlateMoneyFlowHotStocksView.attr.stockItems.isEmpty() }) {
                PlateXuanguEmptyView {
                    attr {
                        title = "资金热捧"
                    }
                }
            }
        }
    }

    private fun currentStockItem(): PlateXuanguStockItem? {
        val items = attr.stockItems
        if (items.isEmpty()) {
            return null
        }
        // Clamping keeps the lookup in bounds: with 3 items, a currentIndex of 5 shows items[2]
        // and a currentIndex of -1 shows items[0].
        val index = attr.currentIndex.coerceIn(0, items.size - 1)
        return items[index]
    }

    // 非 active 指示点颜色按明暗模式切换
    private fun inactiveIndicatorColor(): Color {
        // The two hex values are passed to theme.color, which picks one of them for the current
        // theme.
        return theme.color(0xFFF0F1F5, 0xFF262E40)
    }
}
