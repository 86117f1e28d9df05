package com.tencent.qqstock.kuikly.feature.search.data

import com.tencent.qqstock.kuikly.common.network.TPJsonBaseModel
import kotlinx.serialization.Serializable

/**
 * 搜索精选响应
 */
@Serializable
internal class SearchPickingResp : TPJsonBaseModel() {

    // 精选列表，可能为null
    var data: List<SearchPickingBean>? = null
}
