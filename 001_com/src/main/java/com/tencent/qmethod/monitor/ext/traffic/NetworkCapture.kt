package com.tencent.qmethod.monitor.ext.traffic

/**
 * A plain mutable set with no synchronization, shared at top level.
 */
val hostRecordByJava = mutableSetOf<String>()

/**
 * Network-capture switches: strict mode also matches location coordinates; onlyPrintIssue limits debug output
 * to issues found.
 */
object NetworkCapture {
    @JvmField
    var strictMode = false

    @JvmField
    var onlyPrintIssue = false
}
