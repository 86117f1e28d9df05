/*
 * Attribute holder that carries the banner item for a feed banner view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class FeedBannerViewAttr : QSBaseComposeAttr() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var squareBannerItem: SquareBannerItem

    fun squareBannerItem(squareBannerItem: SquareBannerItem) {
        this.squareBannerItem = squareBannerItem
    }
}
