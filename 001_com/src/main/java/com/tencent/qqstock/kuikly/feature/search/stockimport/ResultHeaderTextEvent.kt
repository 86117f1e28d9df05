/*
 * Registers ResultHeaderTextClick as the text's click handler, so a tap opens the feedback page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextEvent

class ResultHeaderTextEvent(private val page: ImporterResultPage) : ((TextEvent) -> Unit){
    override fun invoke(p1: TextEvent) {
        p1.click(ResultHeaderTextClick(page))
    }
}
