/*
 * Sets up the comment TextView by applying CommentTextAttr, which reads its content and style from
 * the card.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextView

internal class CommentText(private val ctx: VideoCardView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        with(text) {
            attr(CommentTextAttr(ctx))
        }
    }

}
