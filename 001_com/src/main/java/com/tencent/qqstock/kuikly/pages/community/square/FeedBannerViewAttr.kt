/*
 * Holds the banner item that the feed banner view shows, set through a builder-style setter.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class FeedBannerViewAttr : QSBaseComposeAttr() {

    /**
     * As lateinit, reading this before squareBannerItem() is called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var squareBannerItem: SquareBannerItem

    fun squareBannerItem(squareBannerItem: SquareBannerItem) {
        this.squareBannerItem = squareBannerItem
    }

}
