/*
 * Condition that reads noBorder from the current item model on each call.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

internal class VideoItemViewNoBorder(private val view: VideoItemView) : () -> Boolean {
    override operator fun invoke(): Boolean = view.attr.yaoWenItemModel.noBorder
}
