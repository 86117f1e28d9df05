/*
 * Carries the state a video headline item renders from: the item model and previously played item
 * use observable delegates, while the index and mute flag are plain fields.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel

class VideoItemViewAttr : QSBaseComposeAttr() {
    /**
     * Starts from the model's default instance, so it is never null.
     */
    var yaoWenItemModel: YaoWenItemModel by observable(YaoWenItemModel.createDefault())
    var curIndex: Int = 0
    var isMute: Boolean = true
    var prePlayVideoItem: YaoWenItemModel? by observable(null)
}
