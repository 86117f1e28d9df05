/*
 * Greets using the name of the platform that getPlatform returns.
 */
package com.tencent.qqstock.kmp.lib.core

class Greeting {
    private val platform: Platform = getPlatform()

    fun greet(): String =
        "Hello, ${platform.name}!"
}
