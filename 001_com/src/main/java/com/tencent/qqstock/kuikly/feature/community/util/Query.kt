/*
 * Builds an ampersand-joined key=value string, adding a separator before each pair after the
 * first; values are inserted without encoding.
 */
package com.tencent.qqstock.kuikly.feature.community.util

class Query() {
    private var query: StringBuilder = StringBuilder()

    fun put(key: String, value: Any?) {
        if (query.isNotBlank()) {
            query.append("&")
        }
        query.append("${key}=${value}")
    }

    override fun toString(): String {
        return query.toString()
    }
}
