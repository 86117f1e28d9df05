package com.tencent.qqstock.kuikly.feature.community.util

import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.pager.IPager

fun parseQueryParams(ctx: IPager, uri: String): Map<String, String> {
    return if (uri.contains("?")) {
        uri.substring(uri.indexOf('?') + 1).let { decodeMessage ->
            try {
                val codecModule: CodecModule =
                    ctx.acquireModule("KRCodecModule") as CodecModule
                decodeMessage.split('&').mapNotNull {
                    it.split('=').let { query ->
                        //判断集合里是否至少含有两个数据
                        if (query.size >= 2) {
                            val key = SafeDecoder.decodeSafeNullable(codecModule, query[0])
                            val value = SafeDecoder.decodeSafeNullable(codecModule, query[1])
                            key to value
                        } else {
                            null
                        }
                    }
                }.toMap()
            } catch (e: Exception) {
                emptyMap()
            }
        }
    } else {
        emptyMap()
    }
}
