/*
 * Applies TextAttrBlock to a text view and passes on the page view, which that block uses for
 * density scaling.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class TextViewBlock(
    private val view: NormalPageView,
) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr(
            TextAttrBlock(view)
        )
    }
}
