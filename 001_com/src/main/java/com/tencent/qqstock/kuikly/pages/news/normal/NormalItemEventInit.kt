/*
 * Wires a news row's main-item click to NormalItemClickHandler, which opens the tapped item's
 * detail and marks it read.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.feature.news.general.view.NormalItemViewEvent
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalItemEventInit(val ctx: NormalPageView): ((NormalItemViewEvent) -> Unit) {
    override fun invoke(event: NormalItemViewEvent) {
        event.mainItemClick(NormalItemClickHandler(ctx))
    }
}
