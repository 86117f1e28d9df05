/*
 * Image builder that passes the card, the image source string and the loop index on to
 * ViewerIconAttr.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.ImageView

internal class ViewerIconImage(private val view: VideoCardView, private val item: String, private val index: Int) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        it.attr(ViewerIconAttr(view, item, index))
    }
}
