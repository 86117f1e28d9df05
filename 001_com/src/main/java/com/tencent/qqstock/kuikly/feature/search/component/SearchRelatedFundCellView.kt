/*
 * Renders one search-result row for a related fund: the fund name, highlighted against the search
 * input, sits above a row of outlined label tags on the theme's content background. body reads
 * attr.fund and attr.input while it builds. Each small private class is a reusable style or view
 * block that holds the cell, so it can reach the theme and the scaling helpers from inside the
 * builder lambdas. When fund is null, a gray strip is added under the row. SearchRelatedFundCell
 * adds a new cell to a container and runs the caller's init on it.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.feature.search.model.TextGearType
import com.tencent.qqstock.kuikly.widget.basic.addText

class SearchRelatedFundCellView : QSBaseComposeView<SearchRelatedFundCellViewAttr, SearchRelatedFundCellViewEvent>() {

    override fun createEvent(): SearchRelatedFundCellViewEvent {
        return SearchRelatedFundCellViewEvent()
    }

    override fun createAttr(): SearchRelatedFundCellViewAttr {
        return SearchRelatedFundCellViewAttr()
    }

    override fun body(): ViewBuilder {
        // The cell is kept in ctx because inside the returned builder lambda the receiver is the
        // container being built, so theme and attr must be reached through this captured
        // reference.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            View {
                // The row grows to fill its parent and centres its children vertically, with a
                // 15-unit density-scaled indent on the left.
                attr(FundRowStyle(ctx))
                View {
                    attr(FundNameStyle)
                    SearchResultHighlightText(FundNameHighlight(ctx))
                    View(SpacerView(ctx))
                    View {
                        attr(TagRowStyle)
                        // When fund or its labels are null, the loop below runs zero times and no
                        // tags are drawn.
                        val labels = ctx.attr.fund?.labels
                        for (i in 0 until (labels?.length() ?: 0)) {
                            // The non-null assertion cannot throw, because the loop only runs when
                            // labels has a positive length. Entries that are not JSON objects are
                            // skipped together with their spacers.
                            val item = labels!!.optJSONObject(i) ?: continue
                            // Each tag gets a 4-unit spacer on both sides. With two labels the
                            // order is 4, tag, 4, 4, tag, 4, so tags end up 8 units apart and the
                            // first tag starts 4 units in.
                            View(TagWidthView(ctx))
                            View(TagView(ctx, item))
                            View(TagBarView(ctx))
                        }
                    }
                }
            }
            // The 7-unit gray strip is added only while fund is null.
            vif({ ctx.attr.fund == null }) {
                View {
                    attr {
                        height(ctx.scaleForDensity(7.0f))
                        backgroundColor(ctx.theme.trackGray)
                    }
                }
            }
        }
    }

    private class FundRowStyle(private val ctx: SearchRelatedFundCellView) : (DivAttr) -> Unit {
        override fun invoke(attr: DivAttr) {
            attr.flex(1f)
            attr.flexDirectionRow()
            attr.justifyContentSpaceBetween()
            attr.alignItemsCenter()
            attr.paddingLeft(ctx.scaleForDensity(15f))
        }
    }

    private object TagRowStyle : (DivAttr) -> Unit {
        override fun invoke(attr: DivAttr) {
            attr.flexDirectionRow()
        }
    }

    /**
     * Builds one tag: a padded, rounded, outlined box whose text comes from the label object's
     * "name" field.
     */
    private class TagView(private val ctx: SearchRelatedFundCellView, private val item: JSONObject) : (DivView) -> Unit {
        override fun invoke(view: DivView) {
            view.attr(TagStyle(ctx))
            view.addText {
                attr(TagTextStyle(item, ctx))
            }
        }
    }

    private class TagTextStyle(private val item: JSONObject, private val ctx: SearchRelatedFundCellView) : (TextAttr) -> Unit {
        override fun invoke(attr: TextAttr) {
            attr.text(item.optString("name"))
            attr.color(ctx.theme.primary)
            attr.fontSize(ctx.scaleForView(10f))
        }
    }

    /**
     * TagWidthView and TagBarView both set a 4-unit width. One goes before each tag and the other
     * after it.
     */
    private class TagWidthView(private val ctx: SearchRelatedFundCellView) : (DivView) -> Unit {
        override fun invoke(view: DivView) {
            view.attr(TagWidthStyle(ctx))
        }
    }

    private class TagWidthStyle(private val ctx: SearchRelatedFundCellView) : (DivAttr) -> Unit {
        override fun invoke(attr: DivAttr) {
            attr.width(ctx.scaleForDensity(4f))
        }
    }

    private class TagBarView(private val ctx: SearchRelatedFundCellView) : (DivView) -> Unit {
        override fun invoke(view: DivView) {
            view.attr(TagBarWidthStyle(ctx))
        }
    }

    private class TagBarWidthStyle(private val ctx: SearchRelatedFundCellView) : (DivAttr) -> Unit {
        override fun invoke(attr: DivAttr) {
            attr.width(ctx.scaleForDensity(4f))
        }
    }

    private class TagStyle(private val ctx: SearchRelatedFundCellView) : (DivAttr) -> Unit {
        override fun invoke(attr: DivAttr) {
            attr.paddingLeft(ctx.scaleForDensity(2f))
            attr.paddingRight(ctx.scaleForDensity(2f))
            attr.paddingTop(ctx.scaleForDensity(2f))
            attr.paddingBottom(ctx.scaleForDensity(2f))
            attr.alignSelfCenter()
            attr.borderRadius(ctx.scaleForDensity(2f))
            // The outline is half a unit wide and uses the primary color at 0.6 alpha, so it is
            // fainter than the tag text, which uses the full primary color.
            attr.border(Border(0.5f, BorderStyle.SOLID, withAlpha(ctx.theme.primary, 0.6)))
        }
    }

    private class FundNameHighlight(private val ctx: SearchRelatedFundCellView) : (SearchResultHighlightTextView) -> Unit {
        override fun invoke(highlight: SearchResultHighlightTextView) {
            highlight.attr(FundNameTextStyle(ctx))
        }
    }

    private class FundNameTextStyle(private val ctx: SearchRelatedFundCellView) : (SearchResultHighlightTextAttr) -> Unit {
        override fun invoke(attr: SearchResultHighlightTextAttr) {
            // With a null fund the title is null. input is the search text that the highlight view
            // compares against the title.
            attr.title = ctx.attr.fund?.stockName
            attr.input = ctx.attr.input
            attr.normalColor = ctx.theme.heavyGray
            attr.textGearType = TextGearType.GEAR5
            // Stretching lets the name text take the full width of the column given by
            // FundNameStyle.
            attr.alignSelfStretch()
        }
    }

    private object FundNameStyle : (DivAttr) -> Unit {
        override fun invoke(attr: DivAttr) {
            attr.flex(1f)
            attr.alignSelfCenter()
        }
    }

    /**
     * 去掉前两位字符后转为大写
     */
    private fun String.upperTail(): String {
        if (length <= 2) return this
        return substring(2).uppercase()
    }

    /**
     * Adds a 5-unit vertical gap between the fund name and the tag row.
     */
    private class SpacerView(private val ctx: SearchRelatedFundCellView) : (DivView) -> Unit {
        override fun invoke(view: DivView) {
            view.attr(SpacerHeightStyle(ctx))
        }
    }

    private class SpacerHeightStyle(private val ctx: SearchRelatedFundCellView) : (DivAttr) -> Unit {
        override fun invoke(attr: DivAttr) {
            attr.height(ctx.scaleForDensity(5f))
        }
    }
}

fun ViewContainer<*, *>.SearchRelatedFundCell(init: SearchRelatedFundCellView.() -> Unit) {
    // The cell is created fresh on each call, and init runs with the new cell as its receiver, so
    // callers set fund and input there.
    addChild(SearchRelatedFundCellView(), init)
}
