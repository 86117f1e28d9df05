package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

/**
 * Builder of the hint text shown when the sub column list is empty.
 */
internal fun HangYePageView.hangYeEmptyTextView(): (TextView.() -> Unit) {
    return {
        // Only the attribute block is applied; the text sets nothing else.
        attr(hangYeEmptyTextAttr())
    }
}
