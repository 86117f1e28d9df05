/*
 * Binds a retry click that marks the page REQUESTING, reruns ocr on the saved base64 image, and
 * then turns animation on.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivEvent

internal class ImporterResultPageRetryEvent(private val page: ImporterResultPage) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click {
            this.page.contentState = ContentState.REQUESTING
            this.page.ocr(this.page.base64Image)
            this.page.isAnimation = true
        }
    }
}
