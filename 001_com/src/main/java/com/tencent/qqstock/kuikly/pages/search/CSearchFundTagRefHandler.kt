/*
 * Hands the tags selector's view reference to the fund view, filling its lateinit tagSelected
 * field; reading that field before this runs throws.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.selector.QSTagsSelectedView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class CSearchFundTagRefHandler(private val view: CSearchFundView) : (ViewRef<QSTagsSelectedView>) -> Unit {
    override fun invoke(viewRef: ViewRef<QSTagsSelectedView>) {
        view.tagSelected = viewRef
    }
}
