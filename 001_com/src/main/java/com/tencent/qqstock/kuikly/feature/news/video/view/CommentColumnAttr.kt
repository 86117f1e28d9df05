/*
 * Sets justifyContentCenter on the comment column so its text is centered along the main axis.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivAttr

internal object CommentColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            justifyContentCenter()
        }
    }

}
