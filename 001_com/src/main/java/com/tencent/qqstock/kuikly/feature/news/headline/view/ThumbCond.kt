/*
 * Thumbnail condition: true when the model's thumb_img, read as a CharSequence, has at least one
 * character.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

/**
 * 条目是否带有缩略图。
 */
internal class ThumbCond(
    private val newsView: NewsItemView,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return (newsView.requireAttr().yaoWenItemModel.thumb_img as CharSequence).length > 0
    }
}
