/*
 * Wraps a RecommendUserBean with an observable follow flag that starts false.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.feature.community.model.RecommendUserBean

open class RecommendUserItem(val data: RecommendUserBean) {
    var follow by observable(false)
}
