/*
 * Turns response JSON text into a BstNetworkResponseDto, skipping unknown keys; any exception
 * while decoding is swallowed and reported as null.
 */
package com.tencent.qqstock.kmp.lib.core.bst.internal

import kotlinx.serialization.json.Json

/**
 * 买卖点接口响应解析：JSON 文本解析为 [BstNetworkResponseDto]，解析失败返回 null
 */
internal object BstResponseParser {

    private val json = Json { ignoreUnknownKeys = true }

    fun parseResponse(responseJson: String): BstNetworkResponseDto? {
        return try {
            json.decodeFromString(BstNetworkResponseDto.serializer(), responseJson)
        } catch (e: Exception) {
            null
        }
    }
}
