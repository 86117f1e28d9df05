/*
 * Renders a title as rich text in up to three spans and colours the first case-insensitive
 * occurrence of the input in a fixed blue. body() first sets the font size, scaled by the attr's
 * gear type, then a font weight that defaults to normal, the line limit and a base colour. It then
 * splits the title around the match. createAttr and createEvent delegate to public factory
 * methods, and attrOf reads this view's attr from inside the nested builder blocks.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextFontWeight
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextGearType
import com.tencent.qqstock.kuikly.shared.widget.QSRichText
import com.tencent.qqstock.kuikly.shared.widget.QSSpan

class SearchResultHighlightTextView: QSBaseComposeView<SearchResultHighlightTextAttr, SearchResultHighlightTextEvent> () {

    override fun createAttr(): SearchResultHighlightTextAttr {
        return createHighlightTextAttr()
    }

    override fun createEvent(): SearchResultHighlightTextEvent {
        return createHighlightTextEvent()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            QSRichText {
                attr {
                    // GEAR3 and GEAR5 each have their own scaling helper; any other gear falls
                    // back to scaleForDensity.
                    when (attrOf(this@SearchResultHighlightTextView).textGearType) {
                        TextGearType.GEAR3 -> {
                            fontSize(this@SearchResultHighlightTextView.scaleWithGear3(attrOf(this@SearchResultHighlightTextView).fontSize))
                        }
                        TextGearType.GEAR5 -> {
                            fontSize(this@SearchResultHighlightTextView.scaleWithGear5(attrOf(this@SearchResultHighlightTextView).fontSize))
                        }
                        else -> {
                            fontSize(this@SearchResultHighlightTextView.scaleForDensity(attrOf(this@SearchResultHighlightTextView).fontSize))
                        }
                    }
                    // A null fontWeight, or any value not listed below, gives normal weight.
                    attrOf(this@SearchResultHighlightTextView).fontWeight?.let {
                        when (it) {
                            TextFontWeight.BOLD -> fontWeightBold()
                            TextFontWeight.SEMIBOLD -> fontWeightSemiBold()
                            TextFontWeight.MEDIUM -> fontWeightMedium()
                            TextFontWeight.NORMAL -> fontWeightNormal()
                            TextFontWeight.WEIGHT400 -> fontWeight400()
                            TextFontWeight.WEIGHT500 -> fontWeight500()
                            TextFontWeight.WEIGHT600 -> fontWeight600()
                            TextFontWeight.WEIGHT700 -> fontWeight700()
                            else -> fontWeightNormal()
                        }
                    } ?: fontWeightNormal()
                    lines(attrOf(this@SearchResultHighlightTextView).lines)
                    // When normalColor is null, the base colour falls back to theme.heavyGray; the
                    // before and after spans repeat the same fallback.
                    color(attrOf(this@SearchResultHighlightTextView).normalColor ?: theme.heavyGray)
                }
                // A null title skips every span, which leaves only the styled rich text with no
                // content.
                attrOf(this@SearchResultHighlightTextView).title?.let { title ->
                    // Case-insensitive match of the input inside the title
                    val inl = attrOf(this@SearchResultHighlightTextView).input
                    // An empty input matches at index 0, so start and end are both 0: the first
                    // two spans are empty and the whole title goes to the after span.
                    val hitStartIndex = title.indexOf(inl, ignoreCase = true)
                    // The match is found in the original title, so the end is the start plus the
                    // input length; e.g. title "Apple Inc", input "app" gives start 0, end 3.
                    val hitEndIndex = if (hitStartIndex >= 0) hitStartIndex + attrOf(this@SearchResultHighlightTextView).input.length else -1
                    // Text before the match (or the whole title when nothing matches)
                    QSSpan {
                        text(title.substring(0, if (hitStartIndex == -1) title.length else hitStartIndex))
                        color(attrOf(this@SearchResultHighlightTextView).normalColor ?: theme.heavyGray)
                    }
                    // Highlighted match
                    if (hitStartIndex >= 0) {
                        QSSpan {
                            text(title.substring(hitStartIndex, hitEndIndex))
                            // The match colour is a fixed ARGB value and ignores both normalColor
                            // and the theme.
                            color(0xFF3283DB)
                        }
                    }
                    // Text after the match
                    QSSpan {
                        // The after span is always added but gets text only when a match ends
                        // before the title's end; e.g. "Apple Inc" with "app" gives end 3 and the
                        // text "le Inc", while a match at the very end leaves this span empty.
                        if (hitEndIndex < title.length && hitEndIndex != -1) {
                            text(title.substring(hitEndIndex))
                        }
                        color(attrOf(this@SearchResultHighlightTextView).normalColor ?: theme.heavyGray)
                    }
                }
            }
        }
    }

    fun createHighlightTextAttr(): SearchResultHighlightTextAttr {
        return SearchResultHighlightTextAttr()
    }

    fun createHighlightTextEvent(): SearchResultHighlightTextEvent {
        return SearchResultHighlightTextEvent()
    }

    /**
     * Lets the nested builder blocks reach this component's attr through the labelled this, since
     * their own receiver is the child view.
     */
    private fun attrOf(v: SearchResultHighlightTextView): SearchResultHighlightTextAttr {
        return v.attr
    }
}
