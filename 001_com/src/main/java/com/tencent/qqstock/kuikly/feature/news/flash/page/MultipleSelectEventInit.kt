/*
 * Hooks the selector's multipleIndexChange event to MultipleIndexChangeHandler, which passes each
 * new selection set on to the page view.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.widget.selector.MultipleSelectGroupViewEvent

internal class MultipleSelectEventInit(private val ctx: KuaiXunPageView):
    ViewBuilder<MultipleSelectGroupViewEvent> {
    override fun build(event: MultipleSelectGroupViewEvent) {
        event.multipleIndexChange(MultipleIndexChangeHandler(ctx))
    }
}
