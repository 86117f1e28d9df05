/*
 * Wires up the banner text: the attributes set its message and style, and the event handler makes
 * a tap open the feedback page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextView

class ResultHeaderText(private val page: ImporterResultPage) : ((TextView) -> Unit){
    override fun invoke(p1: TextView) {
        p1.attr(ResultHeaderTextAttr(page))
        p1.event(ResultHeaderTextEvent(page))
    }
}
