/*
 * Fills a DivView with the question card: a rounded row styled from the page theme, holding one
 * text view. The page supplies both the colours and the question text.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Card that holds the currently shown AI question on a single line; it takes the
 * remaining row width.
 */
internal class AiEntryQuestion(
    private val page: CSearchPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            flex(1f)
            alignSelfStretch()
            backgroundColor(page.theme.card)
            paddingLeft(page.scaleForDensity(8f))
            paddingRight(page.scaleForDensity(8f))
            // A row direction plus alignSelfCenter on the text keeps the question vertically
            // centred in the stretched card.
            flexDirectionRow()
            borderRadius(page.scaleForDensity(4f))
        }
        view.addText {
            attr {
                alignSelfCenter()
                // flex(1f) together with lines(1) holds the text to the card's width on a single
                // line.
                flex(1f)
                // The text reads aiCurShowingQuestion, not the aiCurQuestion that
                // AiEntryVisibility checks, so a null here renders an empty card.
                text(page.aiCurShowingQuestion ?: "")
                fontSize(page.scaleLimitedGear3(15f))
                color(page.theme.lightGray)
                lines(1)
                accessibility("search_box_ai_tips_textview")
                debugName("search_box_ai_tips_textview")
            }
        }
    }
}
