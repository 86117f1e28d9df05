package com.tencent.qmethod.monitor.ext.traffic

/**
 * A plain mutable set with no synchronization, shared at top level.
 */
val hostRecordByJava = mutableSetOf<String>()
