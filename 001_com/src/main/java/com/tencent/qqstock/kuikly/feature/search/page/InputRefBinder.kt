/*
 * Stores the input view reference it receives on the page, replacing any reference the page held
 * before.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.InputView

internal class InputRefBinder(private val page: CSearchPage) : (ViewRef<InputView>) -> Unit {
    override fun invoke(inputRef: ViewRef<InputView>) {
        page.inputRef = inputRef
    }
}
