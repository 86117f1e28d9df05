/*
 * Body for the collect label: it only applies CollectTextAttr, which reads the card's star icon
 * and star text.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class CollectText(private val view: VideoCardView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(CollectTextAttr(view))
    }
}
