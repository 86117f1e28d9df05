/*
 * Records the latest ScrollParams from a scroll event in composeView.scrollParams and overwrites
 * the previous value each time.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ScrollParams

internal class HotPostScrollParamsHandler(private val composeView: HotPostComposeView) : (ScrollParams) -> Unit {
    override fun invoke(params: ScrollParams) {
        composeView.scrollParams = params
    }
}
