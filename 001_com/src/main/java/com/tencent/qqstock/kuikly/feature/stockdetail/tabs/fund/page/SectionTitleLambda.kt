/*
 * Builds a section title row for a fund tab page as one View. Its children are added in this
 * order: an optional indicator, the title text, a spacer and an optional arrow. The style decides
 * the indicator and text styling, and showArrow controls both the arrow and whether the click
 * handler is attached.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SectionTitleLambda(
    private val showArrow: Boolean,
    private val onClick: (() -> Unit)?,
    private val style: SectionTitleStyle,
    private val page: BaseFundTabPage,
    private val title: String
) : (ViewContainer<*, *>) -> Unit {

    override fun invoke(view: ViewContainer<*, *>) {
        view.View {
            attr(SectionTitleContainerAttr(style, page))

            // The click event is attached only when the arrow shows and onClick is non-null, so an
            // arrow with a null onClick is drawn but not clickable.
            if (showArrow && onClick != null) {
                event(SectionTitleClickEvent(onClick))
            }

            if (style == SectionTitleStyle.WITH_INDICATOR) {
                View(SectionTitleIndicatorView(page))
            }

            addText(
                init = SectionTitleTextView(style, page, title)
            )

            View(SectionTitleSpacerView())

            if (showArrow) {
                addText(
                    init = SectionTitleArrowView(style, page)
                )
            }
        }
    }
}
