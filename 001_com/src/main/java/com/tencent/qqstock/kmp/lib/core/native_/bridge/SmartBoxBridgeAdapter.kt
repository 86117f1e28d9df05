/*
 * Single query taking input text and returning a nullable string result.
 */
package com.tencent.qqstock.kmp.lib.core.native_.bridge

interface SmartBoxBridgeAdapter {
    fun query(input: String): String?
}
