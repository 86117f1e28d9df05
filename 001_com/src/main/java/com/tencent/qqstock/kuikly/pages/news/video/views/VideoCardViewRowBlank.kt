/*
 * Empty builder for the blank that sits between the row title and subtitle.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView

internal object VideoCardViewRowBlank : (DivView) -> Unit {
    override fun invoke(it: DivView) {
    }
}
