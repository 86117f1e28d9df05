/*
 * Renders a title as rich text with up to three spans: text before the first case-insensitive
 * match of the search input, the match in a fixed blue, and the text after it. body reads every
 * setting through attrOf, which casts the view's attr to the concrete attribute type. The font
 * size is scaled by a helper picked from the gear, and the weight is mapped from the enum. The
 * ViewContainer extension at the end adds a new view to its parent and runs the caller's init
 * block on it, which is where title, input and the style fields get set.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.feature.search.model.TextGearType
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan

class SearchResultHighlightTextView : QSBaseComposeView<SearchResultHighlightTextAttr, SearchResultHighlightTextEvent>() {
    /**
     * attrOf casts attr back to this type, so body depends on createAttr returning it.
     */
    override fun createAttr() = SearchResultHighlightTextAttr()

    override fun createEvent() = SearchResultHighlightTextEvent()

    override fun body(): ViewBuilder {
        return {
            addRichText {
                attr {
                    // GEAR3 and GEAR5 each use their own scaling helper; any other gear value
                    // falls back to scaleForView.
                    when (attrOf(this@SearchResultHighlightTextView).textGearType) {
                        TextGearType.GEAR3 -> this.fontSize(
                            this@SearchResultHighlightTextView.scaleWithGear3(attrOf(this@SearchResultHighlightTextView).fontSize)
                        )
                        TextGearType.GEAR5 -> this.fontSize(
                            this@SearchResultHighlightTextView.scaleWithGear5(attrOf(this@SearchResultHighlightTextView).fontSize)
                        )
                        else -> this.fontSize(
                            this@SearchResultHighlightTextView.scaleForView(attrOf(this@SearchResultHighlightTextView).fontSize)
                        )
                    }
                    // A null fontWeight, which is the default, reaches the else branch and renders
                    // at normal weight.
                    when (attrOf(this@SearchResultHighlightTextView).fontWeight) {
                        TextFontWeight.BOLD -> this.fontWeightBold()
                        TextFontWeight.SEMIBOLD -> this.fontWeightSemiBold()
                        TextFontWeight.MEDIUM -> this.fontWeightMedium()
                        TextFontWeight.NORMAL -> this.fontWeightNormal()
                        TextFontWeight.WEIGHT400 -> this.fontWeight400()
                        TextFontWeight.WEIGHT500 -> this.fontWeight500()
                        TextFontWeight.WEIGHT600 -> this.fontWeight600()
                        TextFontWeight.WEIGHT700 -> this.fontWeight700()
                        else -> this.fontWeightNormal()
                    }
                    lines(attrOf(this@SearchResultHighlightTextView).lines)
                    // Without a normalColor the theme's heavyGray is used; the plain spans below
                    // repeat the same fallback.
                    color(attrOf(this@SearchResultHighlightTextView).normalColor ?: this@SearchResultHighlightTextView.theme.heavyGray)
                }
                val title = attrOf(this@SearchResultHighlightTextView).title
                // A null title adds no spans, so the rich text stays empty.
                if (title != null) {
                    // Case-insensitive search of the input inside the title; the matched part gets the highlight color
                    val input = attrOf(this@SearchResultHighlightTextView).input
                    // An empty input matches at index 0, so the start and end are both 0, the
                    // first two spans are empty, and the whole title goes into the tail span.
                    val highlightStart: Int = title.indexOf(input, ignoreCase = true)
                    val highlightEnd: Int =
                        if (highlightStart >= 0) {
                            // The match is found in the original title character by character,
                            // so the end is the start plus the original input length.
                            highlightStart + attrOf(this@SearchResultHighlightTextView).input.length
                        } else {
                            -1
                        }
                    addSpan {
                        text(
                            title.substring(
                                0,
                                if (highlightStart == -1) {
                                    title.length
                                } else {
                                    highlightStart
                                },
                            ),
                        )
                        color(attrOf(this@SearchResultHighlightTextView).normalColor ?: this@SearchResultHighlightTextView.theme.heavyGray)
                    }
                    if (highlightStart >= 0) {
                        addSpan {
                            text(
                                title.substring(
                                    highlightStart,
                                    highlightEnd,
                                ),
                            )
                            // The highlight color is a fixed ARGB value that ignores normalColor
                            // and the theme.
                            color(0xFF3283DB)
                        }
                    }
                    addSpan {
                        // The range 0..<length excludes -1 for no match and excludes an end equal
                        // to the title length, as with "Alpha Bank" above. In those cases the tail
                        // span keeps only its color and no text.
                        if (highlightEnd in 0..<title.length) {
                            text(
                                title.substring(
                                    highlightEnd,
                                ),
                            )
                        }
                        color(attrOf(this@SearchResultHighlightTextView).normalColor ?: this@SearchResultHighlightTextView.theme.heavyGray)
                    }
                }
            }
        }
    }

    companion object {
        internal fun attrOf(view: SearchResultHighlightTextView): SearchResultHighlightTextAttr {
            return (view.attr as SearchResultHighlightTextAttr)
        }
    }
}

fun ViewContainer<*, *>.SearchResultHighlightText(init: SearchResultHighlightTextView.() -> Unit) {
    addChild(SearchResultHighlightTextView(), init)
}
