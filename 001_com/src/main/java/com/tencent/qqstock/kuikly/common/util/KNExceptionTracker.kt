/*
 * Declares initTracker, a top-level function whose body does nothing.
 */
package com.tencent.qqstock.kuikly.common.util

fun initTracker() {
}
