/*
 * Immutable name-and-key pair that describes one background card; both fields have defaults.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component

data class BgCardConfig(
    val name: String = "",
    val key: String = "",
)
