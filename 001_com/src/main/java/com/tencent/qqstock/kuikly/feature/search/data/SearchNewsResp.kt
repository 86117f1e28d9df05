package com.tencent.qqstock.kuikly.feature.search.data

import com.tencent.qqstock.kuikly.common.network.TPJsonBaseModel
import kotlinx.serialization.Serializable

/**
 * 搜索资讯响应
 */
@Serializable
internal class SearchNewsResp : TPJsonBaseModel() {

    // 资讯数据，可能为null
    var data: SearchNewsBean? = null
}
