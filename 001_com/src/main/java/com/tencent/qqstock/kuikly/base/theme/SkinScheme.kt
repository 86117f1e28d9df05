/*
 * Panda selects the panda value in BaseTheme's three-value lookups.
 */
package com.tencent.qqstock.kuikly.base.theme

enum class SkinScheme {
    Dark, Light, Panda
}
