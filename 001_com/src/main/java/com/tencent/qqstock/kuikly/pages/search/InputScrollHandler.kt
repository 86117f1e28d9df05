/*
 * On every scroll, the returned listener calls d() on inputRef's view, skipping the call when
 * either is null.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal fun CSearchPage.inputScrollHandler(): (ScrollParams) -> Unit = {
    inputRef?.let {
        it.view?.d()
    }
    Unit
}
