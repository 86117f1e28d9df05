package com.tencent.qqstock.kuikly.common.network

import kotlinx.serialization.json.JsonBuilder

/**
 * 请求应答的JSON解码设置：与TPNetworkModule.getJson()一样忽略未知字段
 */
val QSRequestJsonConfig: JsonBuilder.() -> Unit = {
    ignoreUnknownKeys = true
}
