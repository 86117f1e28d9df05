/*
 * Builds the title text: TitleTextAttr sets its text and look, then TitleEventHandler attaches the
 * click that leads to onClickItemDetail.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.views.TextView

internal class TitleTextInit(
    private val view: KuaiXunItemView,
) : (TextView) -> Unit {
    override operator fun invoke(textView: TextView) {
        textView.attr(TitleTextAttr(view))
        textView.event(TitleEventHandler(view))
    }
}
