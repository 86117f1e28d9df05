/*
 * Applies HoverTextAttrInit to the hover bar's text view and registers no events.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.TextView

internal class HoverTextBuilder(private val ctx: KuaiXunPageView): ViewBuilder<TextView> {

    override fun build(qsText: TextView) {
        qsText.attr(HoverTextAttrInit(ctx))
    }
}
