/*
 * Lists order query kinds, each carrying its lowercase name as a string.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

enum class QueryOrderType(val value: String) {
    TODAY("today"),
    COUNT("count"),
    MONTH("month"),
    NORMAL("normal")
}
