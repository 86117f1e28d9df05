/*
 * Builds one indicator dot view and passes the same page and index on, leaving all styling to
 * SlideDotAttr.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class SlideDotBuilder(private val page: NormalPageView, private val index: Int) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SlideDotAttr(page, index))
    }
}
