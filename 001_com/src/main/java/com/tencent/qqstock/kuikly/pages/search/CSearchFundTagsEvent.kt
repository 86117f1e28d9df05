/*
 * Registers a tag-change listener on the selector that, on each change, writes the chosen tag's
 * title into the fund view attr via CSearchFundTagConfigHandler.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.common.QSTagsSelectedViewEvent
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundViewAttr

class CSearchFundTagsEvent(private val viewAttr: CSearchFundViewAttr) : (QSTagsSelectedViewEvent) -> Unit {
    override fun invoke(tagsEvent: QSTagsSelectedViewEvent) {
        tagsEvent.tagsSelectedChanged(CSearchFundTagConfigHandler(viewAttr))
    }
}
