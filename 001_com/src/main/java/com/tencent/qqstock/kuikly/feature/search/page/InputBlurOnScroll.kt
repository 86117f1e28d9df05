/*
 * On every list scroll, calls d() on the page's input view; nothing happens when inputRef or its
 * view is null.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.InputView
import com.tencent.kuikly.core.views.ScrollParams

internal class InputBlurOnScroll(
    private val page: CSearchPage,
) : (ScrollParams) -> Unit {
    override fun invoke(params: ScrollParams) {
        (page.inputRef?.view as InputView?)?.d()
    }
}
