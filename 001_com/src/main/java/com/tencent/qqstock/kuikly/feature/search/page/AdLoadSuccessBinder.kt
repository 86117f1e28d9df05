/*
 * Hooks the image's load-success event to AdLoadSuccessReporter, so the show report fires only
 * after the ad image has loaded.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.ImageEvent

internal class AdLoadSuccessBinder(
    private val page: CSearchPage,
) : (ImageEvent) -> Unit {
    override fun invoke(imageEvent: ImageEvent) {
        imageEvent.loadSuccess(AdLoadSuccessReporter(page))
    }
}
