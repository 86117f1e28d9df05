/*
 * Fixes a div's height at 8 units so it acts as a vertical spacer.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr

object CSearchFundSpacerAttr: (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.height(8f)
    }
}
