/*
 * Splits the text after the first '?' into pairs and URL-decodes each key and value with the codec
 * module. With no '?', it returns an empty map.
 */
package com.tencent.qqstock.kuikly.pages.community.utils

import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.pager.IPager

/**
 * input: https://news.example/article/detail/407063.html?param111=param111&param222=param222
 * return {param111=param111, param222=param222}
 */
fun parseQuery(ctx: IPager, uri: String): Map<String, String>{
    return if (uri.contains("?")) {
        val queryString = uri.substring(uri.indexOf('?') + 1)
        val decoder = ctx.acquireModule<CodecModule>("KRCodecModule")
        queryString
            .split(*charArrayOf())
            .associate {
                // Later duplicate keys replace earlier ones, and a pair without a second element
                // throws at index 1.
                val splitPair = it.split(*charArrayOf()).map { part -> decoder.urlDecode(part) }
                val key = splitPair[0]
                val value = splitPair[1]
                key to value
            }
    } else {
        emptyMap()
    }
}
