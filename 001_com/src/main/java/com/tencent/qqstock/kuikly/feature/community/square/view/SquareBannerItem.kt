/*
 * Square list entry carrying an observable FeedsBanner, which is null until one is assigned.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.feature.community.model.FeedsBanner

class SquareBannerItem : SquareItem() {
    var feedsBanner by observable<FeedsBanner?>(null)
}
