/*
 * Renders one tappable row of a price-level list: a label column, then a price and a volume read
 * from the itemData attr set by the caller. formatDealPriceToString and formatDealNumToString turn
 * the data into display text and fall back to "--" when the data reports itself invalid or the
 * value is unparsable or not positive. getPriceColor compares the price with yesterdayPrice to
 * pick the up, down or neutral theme color. The isSelected and isBuy attrs together drive the
 * background gradient, the marker glyph and the label emphasis, and a click hands the row's price
 * string, or an empty string, to onItemClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil
import com.tencent.qqstock.kuikly.widget.basic.addText

class Lv2PankouListItemView : QSBaseComposeView<Lv2PankouListItemViewAttr, Lv2PankouListItemViewEvent>() {

    companion object {
        /**
         * Placeholder shown for any price or volume that can't be displayed.
         */
        private const val INVALID_STR = "--"
    }

    override fun createAttr(): Lv2PankouListItemViewAttr {
        return Lv2PankouListItemViewAttr()
    }

    override fun createEvent(): Lv2PankouListItemViewEvent {
        return Lv2PankouListItemViewEvent()
    }

    /**
     * A null on either side gives the neutral color, as does an equal price; for example, 10.5
     * against 10.2 gives priceUp.
     */
    fun getPriceColor(price: Double?, yesterdayPrice: Double?): Color {
        if (price == null || yesterdayPrice == null) return theme.heavyGray
        return when {
            price > yesterdayPrice -> theme.priceUp
            price < yesterdayPrice -> theme.priceDown
            else -> theme.heavyGray
        }
    }

    fun formatDealPriceToString(dealData: PankouDealData): String {
        if (!dealData.dataValid()) return INVALID_STR
        val oldStr = dealData.price
        val curDouble = oldStr.toDoubleOrNull()
        // Prices below 0.000001, including zero and negatives, show the placeholder, and so do
        // unparsable strings; otherwise the original string is returned untouched, so "12.30"
        // keeps its trailing zero while "0" becomes "--".
        val newStr = if (curDouble != null && curDouble >= 0.000001) {
            oldStr
        } else {
            INVALID_STR
        }
        return newStr
    }

    fun formatDealNumToString(dealData: PankouDealData): String {
        if (!dealData.dataValid()) return INVALID_STR
        val oldStr = dealData.volume
        // The volume is parsed as a Double first, so "1500.0" is accepted, then truncated: "0.7"
        // becomes 0 and shows the placeholder.
        val curInt = oldStr.toDoubleOrNull()?.toInt()
        val newStr = if (curInt == null || curInt <= 0) {
            INVALID_STR
        } else {
            FormatCjlUtil.getWuDangCjl(curInt.toString())
        }
        return newStr
    }

    fun isCurrentSelected(): Boolean {
        return attr.isSelected
    }

    override fun body(): (ViewContainer<*, *>) -> Unit {
        // The view is captured as ctx because `this` inside the DSL blocks refers to the builder
        // receivers.
        val ctx = this
        return {
            View {
                attr {
                    alignSelfStretch()
                    height(ctx.scaleForDensity(24f))
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingRight(ctx.scaleForDensity(12f))
                    // The selection state and the isBuy side choose both gradient stops, which are
                    // read whenever these attrs are applied.
                    backgroundLinearGradient(
                        Direction.TO_RIGHT,
                        if (ctx.isCurrentSelected()) { if (ctx.attr.isBuy) ColorStop(Color(0x26E63535L),0.0f) else ColorStop(Color(0x261CAA3CL),0.0f) } else ColorStop(Color.g(),0.0f),
                        if (ctx.isCurrentSelected()) { if (ctx.attr.isBuy) ColorStop(Color(0x00E63535L),1.0f) else ColorStop(Color(0x001CAA3CL),1.0f) } else ColorStop(Color.g(),1.0f)
                    )
                }
                event {
                    click { _ ->
                        val itemData = ctx.attr.itemData
                        // Absent or invalid data makes the click do nothing.
                        if (itemData != null && itemData.dataValid()) {
                            // This follows the price display rule but yields "" instead of "--",
                            // so the handler receives either the raw price string or an empty
                            // string.
                            val price = itemData.price.toDoubleOrNull()?.let { if (it >= 0.000001) itemData.price else "" } ?: ""
                            ctx.event.onItemClick?.invoke(price)
                        }
                    }
                }

                View {
                    attr {
                        // The fixed 51-unit column holds the marker plus the 36-unit label and its
                        // 3-unit margin, and its contents are end-aligned so the labels line up
                        // whether or not the marker is shown.
                        width(ctx.scaleForDensity(51f))
                        flexDirectionRow()
                        alignItemsCenter()
                        justifyContentFlexEnd()
                    }
                    // The marker glyph is added only while the row is selected.
                    vif({
                        ctx.isCurrentSelected()
                    }) {
                        addText {
                            attr {
                                fontFamily(iconFontFamily)
                                text("\uE619")
                                fontSize(ctx.scaleForView(8f))
                                color(
                                    if (ctx.attr.isBuy) ctx.theme.priceUp
                                    else ctx.theme.priceDown
                                )
                            }
                        }
                    }
                    addText {
                        attr {
                            text(ctx.attr.levelLabel)
                            fontSize(ctx.scaleForView(12f))
                            width(ctx.scaleForDensity(36f))
                            marginLeft(ctx.scaleForDensity(3f))
                            // A selected label takes the side's color and medium weight, while an
                            // unselected one uses light gray.
                            if (ctx.isCurrentSelected()) {
                                color(
                                    if (ctx.attr.isBuy) ctx.theme.priceUp
                                    else ctx.theme.priceDown
                                )
                                fontWeightMedium()
                            } else {
                                color(ctx.theme.lightGray)
                            }
                        }
                    }
                }

                addText {
                    attr {
                        val itemData = ctx.attr.itemData
                        // Missing itemData also shows the placeholder.
                        text(itemData?.let { ctx.formatDealPriceToString(it) } ?: INVALID_STR)
                        fontSize(ctx.scaleForView(12f))
                        // An unparsable price becomes null, which getPriceColor maps to heavyGray.
                        color(ctx.getPriceColor(itemData?.price?.toDoubleOrNull(), ctx.attr.yesterdayPrice))
                        // Both the price and volume columns use flex 1, so they split the width
                        // left after the label column equally.
                        flex(1f)
                        textAlignRight()
                    }
                }

                addText {
                    attr {
                        val itemData = ctx.attr.itemData
                        text(itemData?.let { ctx.formatDealNumToString(it) } ?: INVALID_STR)
                        fontSize(ctx.scaleForView(12f))
                        color(ctx.theme.heavyGray)
                        flex(1f)
                        textAlignRight()
                    }
                }
            }
        }
    }
}

/** The price-level row under the DSL name the module view's list pieces call. */
fun ViewContainer<*, *>.Lv2PankouListItemView(init: Lv2PankouListItemView.() -> Unit) {
    // Adds a new row as a child and runs init on it to set its attrs and events.
    addChild(Lv2PankouListItemView(), init)
}
