/*
 * Sets up a text view for the item, with KuaiXunTextAttr for its look and KuaiXunTextEvent for its
 * taps.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class KuaiXunTextBuilder(private val view: KuaiXunItemView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        with(text) {
            attr(KuaiXunTextAttr(view))
            event(KuaiXunTextEvent(view))
        }
    }
}
