/*
 * Renders a search-result title as one rich text in which the occurrences of the hit words are
 * drawn in the highlight colour and the rest in the normal colour. body first styles the whole
 * text from the attr: scaled font size, weight, optional line spacing and line count, and base
 * colour. It then collects match positions in the title, sorts them, joins overlapping or touching
 * ones with mergeSortedSegmens, and walks the merged segments to emit alternating normal and
 * highlighted spans. Containers add and configure the view through the
 * SearchResultMultiHighlightText extension.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.feature.search.model.TextGearType
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import kotlin.math.max

class SearchResultMultiHighlightTextView : QSBaseComposeView<SearchResultMultiHighlightTextAttr, SearchResultMultiHighlightTextEvent>() {

    /**
     * The cap applies per word, not in total, so three hit words can yield up to 15 ranges before
     * merging.
     */
    companion object {
        // 每个词组在标题里最多匹配的次数
        const val MAX_MATCH_TIMES = 5
    }

    override fun body(): ViewBuilder {
        return {
            addRichText {
                attr {
                    // The gear type only selects which helper scales attr.fontSize; any value
                    // other than GEAR3 or GEAR5 goes through scaleForView.
                    when (this@SearchResultMultiHighlightTextView.attr.textGearType) {
                        // 3档
                        TextGearType.GEAR3 -> fontSize(
                            this@SearchResultMultiHighlightTextView.scaleWithGear3(
                                this@SearchResultMultiHighlightTextView.attr.fontSize
                            )
                        )
                        // 5档
                        TextGearType.GEAR5 -> fontSize(
                            this@SearchResultMultiHighlightTextView.scaleWithGear5(
                                this@SearchResultMultiHighlightTextView.attr.fontSize
                            )
                        )

                        else -> fontSize(
                            this@SearchResultMultiHighlightTextView.scaleForView(
                                this@SearchResultMultiHighlightTextView.attr.fontSize
                            )
                        )
                    }

                    when (this@SearchResultMultiHighlightTextView.attr.fontWeight) {
                        TextFontWeight.BOLD -> fontWeightBold()
                        TextFontWeight.MEDIUM -> fontWeightMedium()
                        TextFontWeight.NORMAL -> fontWeightNormal()
                        TextFontWeight.WEIGHT500 -> fontWeight500()
                        TextFontWeight.WEIGHT600 -> fontWeight600()
                        TextFontWeight.SEMIBOLD -> fontWeightSemiBold()
                        TextFontWeight.WEIGHT400 -> fontWeight400()
                        TextFontWeight.WEIGHT700 -> fontWeight700()
                        else -> fontWeightNormal()
                    }
                    // Line spacing and line count are set only when the attr holds them.
                    this@SearchResultMultiHighlightTextView.attr.lineSpace?.let {
                        lineSpacing(it)
                    }
                    this@SearchResultMultiHighlightTextView.attr.lines?.let {
                        lines(it)
                    }
                    color(this@SearchResultMultiHighlightTextView.attr.normalColor ?: theme.heavyGray)
                }
                // Without a title no span is added, so only the styled, empty rich text remains.
                this@SearchResultMultiHighlightTextView.attr.title?.let {
                    val segments = mutableListOf<IndexAndLengthPair>()
                    val indexes = mutableListOf<IndexAndLengthPair>()
                    // Empty words are skipped. A null hitWord list leaves indexes empty, so the
                    // whole title becomes one normal span.
                    this@SearchResultMultiHighlightTextView.attr.hitWord?.forEach { word ->
                        if (word.isEmpty()) return@forEach
                        var index = it.indexOf(word)
                        var times = 0
                        // 保证一个词组在标题里至多高亮5次
                        while (index != -1 && times < MAX_MATCH_TIMES) {
                            indexes.add(IndexAndLengthPair(index, word.length))
                            // The next search starts after the end of the current match, so
                            // overlapping occurrences of one word are not collected: "aa" in
                            // "aaaa" yields starts 0 and 2 only.
                            index = it.indexOf(word, index + word.length)
                            times++
                        }
                    }
                    // Ranges arrive grouped by word, not by position, and the merge only works on
                    // input ordered by start index.
                    indexes.sortWith { a, b ->
                        a.index - b.index
                    }
                    segments.addAll(mergeSortedSegmens(indexes))
                    // No word was found, so the title is shown as a single normal span.
                    if (segments.isEmpty()) {
                        addSpan {
                            text(it)
                            color(this@SearchResultMultiHighlightTextView.attr.normalColor ?: theme.heavyGray)
                        }
                    } else {
                        // A leading normal span is needed only when the first highlight does not
                        // start at 0.
                        if (segments[0].index > 0) {
                            addSpan {
                                text(it.substring(0, segments[0].index))
                                color(this@SearchResultMultiHighlightTextView.attr.normalColor ?: theme.heavyGray)
                            }
                        }
                        for (i in 0 until segments.size) {
                            addSpan {
                                text(it.substring(segments[i].index, segments[i].index + segments[i].length))
                                color(this@SearchResultMultiHighlightTextView.attr.highlightColor)
                            }
                            if (i < segments.size - 1) {
                                addSpan {
                                    // Merged segments never touch or overlap, so the gap from one
                                    // highlight's end to the next one's start always holds at
                                    // least one character.
                                    text(it.substring(segments[i].index + segments[i].length, segments[i + 1].index))
                                    color(this@SearchResultMultiHighlightTextView.attr.normalColor ?: theme.heavyGray)
                                }
                            } else {
                                // The trailing normal span is added only when the last highlight
                                // ends before the end of the title.
                                if (segments[i].index + segments[i].length < it.length) {
                                    addSpan {
                                        text(it.substring(segments[i].index + segments[i].length, it.length))
                                        color(this@SearchResultMultiHighlightTextView.attr.normalColor ?: theme.heavyGray)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createAttr(): SearchResultMultiHighlightTextAttr {
        return SearchResultMultiHighlightTextAttr()
    }

    override fun createEvent(): SearchResultMultiHighlightTextEvent {
        return SearchResultMultiHighlightTextEvent()
    }

    // 合并传入的区间
    fun mergeSortedSegmens(sortedSegments: List<IndexAndLengthPair>): List<IndexAndLengthPair> {
        // Expects segments sorted by index. A segment that starts at or before the exclusive end
        // (index + length) of the last merged one extends it instead of being appended, so
        // touching ranges merge too. Example: (2,3) covers 2..4; (4,4) covers 4..7, and 5 >= 4, so
        // the length becomes 7 - 2 + 1 = 6; a following (8,1) meets end 8 and grows the length to
        // 7.
        val merged = mutableListOf<IndexAndLengthPair>()
        for (segment in sortedSegments) {
            if (merged.isNotEmpty() && merged[merged.size - 1].index + merged[merged.size - 1].length >= segment.index) {
                val lastEndIndex = merged[merged.size - 1].index + merged[merged.size - 1].length - 1
                val currentEnd = segment.index + segment.length - 1
                // The length is changed in place on the pair object taken from the input list.
                // Because of max, a segment lying fully inside the last one leaves the length
                // unchanged.
                merged[merged.size - 1].length = (max(lastEndIndex, currentEnd) - merged[merged.size - 1].index + 1)
            } else {
                merged.add(segment)
            }
        }
        return merged
    }
}

/**
 * Adds a new view to this container and runs init on it, which is where callers set the attr
 * fields that body reads.
 */
fun ViewContainer<*, *>.SearchResultMultiHighlightText(init: SearchResultMultiHighlightTextView.() -> Unit) {
    addChild(SearchResultMultiHighlightTextView(), init)
}
