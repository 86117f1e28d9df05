/*
 * Renders one side of a stock's order book as a tappable column of price levels, showing the buy
 * or sell rows as attr.isBuyList decides. Each time the body's attr block runs, updateData turns
 * attr.positionData into the two observable lists and pads each to at least ten rows, so the
 * ladder keeps its shape when quotes are missing. buildPositionItem builds each row: it formats
 * the price and volume and colours the price against attr.yesterdayPrice. Each side keeps its own
 * selection in an observable index. A row tap changes it and also fires event.onPositionSelected,
 * and a caller can change it through updateSelectedPosition.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.GetPositionData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class PankouPositionListView : QSBaseComposeView<PankouPositionListViewAttr, PankouPositionListViewEvent>() {

    // 缓存的买盘和卖盘数据（reactive 让数据变化触发重渲染）
    internal var buyList: ObservableList<PankouPositionData> by observableList()
        private set

    internal var sellList: ObservableList<PankouPositionData> by observableList()
        private set

    /**
     * Index of the highlighted buy row. It starts at 0, so the first level is highlighted before
     * any tap, and it is kept apart from selectedSellPos so each side remembers its own choice.
     */
    internal var selectedBuyPos: Int by observable(0)

    internal var selectedSellPos: Int by observable(0)

    override fun createAttr(): PankouPositionListViewAttr = PankouPositionListViewAttr()
    override fun createEvent(): PankouPositionListViewEvent = PankouPositionListViewEvent()

    override fun body(): ViewBuilder {
        return {
            // 直接在 body 中使用 attr 作为响应式数据源
            View {
                attr {
                    // Called inside the attr block so that attr.positionData is read there; both
                    // lists are rebuilt from it each time this block runs.
                    updateData(this@PankouPositionListView.attr.positionData)
                    flexDirectionColumn()
                    alignSelfStretch()
                    backgroundColor(theme.contentLayer)
                }

                // Content list
                val list = if (this@PankouPositionListView.attr.isBuyList) buyList else sellList
                // Rows are laid out by position, so index drives both the level label and the
                // comparison with the current selection.
                vforIndex({ list }) { item, index, _ ->
                    buildPositionItem(item, index)
                }

                // Empty state
                vif({ list.isEmpty() }) {
                    View {
                        attr {
                            height(this@PankouPositionListView.scaleForDensity(100f))
                            alignSelfStretch()
                            justifyContentCenter()
                            alignItemsCenter()
                        }

                        addText {
                            attr {
                                text("暂无盘口数据")
                                fontSize(this@PankouPositionListView.scaleForView(14f))
                                color(theme.lightGray)
                            }
                        }
                    }

                }
            }
        }
    }

    internal fun ViewContainer<*, *>.buildPositionItem(
        item: PankouPositionData,
        index: Int
    ) {
        View {
            attr {
                alignSelfStretch()
                height(this@PankouPositionListView.scaleForDensity(36f))
                flexDirectionRow()
                alignItemsCenter()
                paddingLeft(this@PankouPositionListView.scaleForDensity(12f))
                paddingRight(this@PankouPositionListView.scaleForDensity(12f))
                // The selected row gets a 10% alpha tint of the rise colour on the buy side or the
                // fall colour on the sell side. Other rows keep the plain content background.
                if (currentSelectedPosition() == index) {
                    backgroundColor(
                        if (this@PankouPositionListView.attr.isBuyList) {
                            withAlpha(theme.priceUp, 0.1)
                        } else {
                            withAlpha(theme.priceDown, 0.1)
                        }
                    )

                } else {
                    backgroundColor(theme.contentLayer)
                }
            }
            event {
                click {
                    // Tapping a row whose data fails dataValid does nothing: the selection stays
                    // and no event is sent.
                    if (item.dataValid()) {
                        // 更新选中位置
                        if (this@PankouPositionListView.attr.isBuyList) {
                            // The selection is written before the callback runs, so a listener
                            // that reads selectedBuyPos or selectedSellPos already sees the new
                            // index.
                            selectedBuyPos = index
                        } else {
                            selectedSellPos = index
                        }
                        // 通知外部
                        this@PankouPositionListView.event.onPositionSelected?.invoke(
                            this@PankouPositionListView.attr.isBuyList, index, item
                        )
                    }
                }
            }

            addText {
                attr {
                    width(this@PankouPositionListView.scaleForDensity(36f))
                    // Labels count from one, so index 0 reads 买1 or 卖1, and after padding there
                    // are at least ten of them.
                    text(if (this@PankouPositionListView.attr.isBuyList) "买${index + 1}" else "卖${index + 1}")
                    fontSize(this@PankouPositionListView.scaleForView(12f))

                    if (currentSelectedPosition() == index) {
                        fontWeightBold()
                        color(if (this@PankouPositionListView.attr.isBuyList) theme.priceUp else theme.priceDown)
                    } else {
                        fontWeightNormal()
                        color(theme.lightGray)
                    }

                }
            }

            addText {
                attr {
                    flex(1f)
                    text(formatDealPrice(item))
                    fontSize(this@PankouPositionListView.scaleForView(13f))

                    color(getPriceColor(item))
                    textAlignCenter()
                }
            }

            addText {
                attr {
                    width(this@PankouPositionListView.scaleForDensity(60f))

                    val dealVolumeStr = formatDealVolume(item)
                    text(dealVolumeStr)
                    fontSize(this@PankouPositionListView.scaleForView(13f))

                    // The volume text is grey whenever the formatted string equals "--". That
                    // covers invalid rows, null or zero volume, and any case where the formatter
                    // itself returns that marker.
                    color(if (dealVolumeStr == INVALID_STR) theme.lightGray else theme.heavyGray)
                    textAlignRight()
                }
            }

            // Only the selected row gets the arrow, tinted with the same side colour as its label.
            vif({ currentSelectedPosition() == index }) {
                addImage {
                    attr {
                        width(this@PankouPositionListView.scaleForDensity(12f))
                        height(this@PankouPositionListView.scaleForDensity(12f))
                        marginLeft(this@PankouPositionListView.scaleForDensity(4f))
                        src("common_arrow_right")
                        tintColor(if (this@PankouPositionListView.attr.isBuyList) theme.priceUp else theme.priceDown)
                    }
                }
            }

        }
    }

    /**
     * 更新数据到缓存
     */
    fun updateData(data: GetPositionData?) {
        // Each quote's volume string is parsed with toIntOrNull, so a blank, non-numeric or
        // too-large volume becomes null and later shows as "--". A null data or a missing quote
        // list gives an empty list, which padding then fills with ten placeholder rows.
        val bids = data?.buyQuote?.map { quote ->
            PankouPositionData(
                quote.price,
                quote.volume.toIntOrNull(),
                "",
            )
        } ?: emptyList()

        // The whole buy side is replaced on each call, with no merging of earlier rows, so levels
        // from a previous update never linger.
        buyList.clear()
        buyList.addAll(ensureListSize(bids.toMutableList()))

        val asks = data?.sellQuote?.map { quote ->
            PankouPositionData(
                quote.price,
                quote.volume.toIntOrNull(),
                "",
            )
        } ?: emptyList()

        sellList.clear()
        sellList.addAll(ensureListSize(asks.toMutableList()))
    }

    /**
     * 确保列表至少有10个元素
     */
    private fun ensureListSize(list: MutableList<PankouPositionData>): List<PankouPositionData> {
        // Appends default PankouPositionData until there are DEFAULT_LIST_SIZE rows. For example,
        // 3 quotes gain 7 placeholders, while a list of 12 is returned unchanged and not cut down.
        while (list.size < DEFAULT_LIST_SIZE) {
            list.add(PankouPositionData())
        }
        return list
    }


    // The live selection of this list's side; rows read it inside their reactive blocks.
    private fun currentSelectedPosition(): Int =
        if (attr.isBuyList) selectedBuyPos else selectedSellPos

    /**
     * 更新选中位置（用于从外部更新）
     */
    fun updateSelectedPosition(isBuy: Boolean, position: Int) {
        // Sets the stored index with no range check and without firing onPositionSelected, so it
        // only moves the highlight.
        if (isBuy) {
            selectedBuyPos = position
        } else {
            selectedSellPos = position
        }
    }

    internal fun formatDealPrice(item: PankouPositionData): String {
        if (item.dataValid())
        {
            // The price string is shown exactly as received, with no rounding; a null price falls
            // back to "--".
            return item.price ?: INVALID_STR
        }
        return INVALID_STR
    }

    internal fun formatDealVolume(item: PankouPositionData): String {
        if (item.dataValid())
        {
            var dealVolumeStr = INVALID_STR
            val numberBuySell = item.numberBuySell
            // Zero is treated like a missing volume and shows "--" rather than a formatted 0.
            if (numberBuySell != null && numberBuySell != 0) {
                dealVolumeStr = FormatCjlUtil.getWuDangCjl(numberBuySell.toString())
            }
            return dealVolumeStr
        }
        return INVALID_STR
    }

    internal fun getPriceColor(item: PankouPositionData): Color {
        // Without a positive previous close there is nothing to compare against, so the price
        // stays grey. The same holds for invalid rows and, just below, for price strings that do
        // not parse.
        if (!item.dataValid() || attr.yesterdayPrice <= 0.0) {
            return theme.lightGray
        }
        val price = item.price?.toDoubleOrNull() ?: return theme.lightGray
        // Differences within 0.00001 count as unchanged, which absorbs floating-point error. For
        // example, with yesterdayPrice 10.0, the price "10.01" gives a diff of 0.01 and the rise
        // colour, while "10.000001" stays grey.
        val diff = price - attr.yesterdayPrice
        return when {
            diff > 0.00001 -> theme.priceUp
            diff < -0.00001 -> theme.priceDown
            else -> theme.lightGray
        }
    }

    companion object {
        /**
         * The minimum row count per side after padding, and the placeholder text shown for any
         * missing price or volume.
         */
        const val DEFAULT_LIST_SIZE = 10
        const val INVALID_STR = "--"
    }
}
