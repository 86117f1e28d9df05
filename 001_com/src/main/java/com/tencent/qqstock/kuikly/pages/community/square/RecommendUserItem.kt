/*
 * Pairs a RecommendUserBean with a follow flag whose initial value is false.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.pages.community.data.RecommendUserBean

open class RecommendUserItem(val data : RecommendUserBean) {
    var follow : Boolean by a(false)
}
