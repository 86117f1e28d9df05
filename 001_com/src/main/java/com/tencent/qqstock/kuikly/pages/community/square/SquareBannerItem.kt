/*
 * A SquareItem that carries an optional FeedsBanner, which starts as null.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.pages.community.data.FeedsBanner

class SquareBannerItem : SquareItem() {
    var feedsBanner : FeedsBanner? by a<FeedsBanner?>(null)
}
