/*
 * Builds the empty-state container as a DivView builder that first applies its own attributes and
 * then adds the icon and the hint text as children, so the icon comes before the text.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView
import com.tencent.qqstock.kuikly.shared.widget.image

/**
 * Container holding the empty state icon and hint text.
 */
internal fun HangYePageView.hangYeEmptyDivView(): (DivView.() -> Unit) {
    return {
        // Attributes go first, before any child is added.
        attr(hangYeEmptyDivAttr())
        // Added before the text, so the icon's bottom margin is the gap above the hint text.
        image(hangYeEmptyImageView())
        text(hangYeEmptyTextView())
    }
}
