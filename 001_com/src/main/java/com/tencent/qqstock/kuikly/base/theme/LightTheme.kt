/*
 * Holds the light palette. value() always returns the light argument, and skin images resolve
 * under the "light" prefix. convertByScheme keeps this instance only for the Light scheme and
 * otherwise hands back a dark theme.
 */
package com.tencent.qqstock.kuikly.base.theme

import com.tencent.kuikly.core.base.Color

class LightTheme : BaseTheme() {
    override fun <T> value(lightValue: T, darkValue: T): T {
        return lightValue
    }

    /**
     * Both the Panda and Dark schemes produce a new DarkTheme. That theme starts with its own
     * defaults, skinScheme Panda and isUpRedDownGreen true, and does not copy this instance's
     * values.
     */
    override fun convertByScheme(): Theme {
        return if (skinScheme == SkinScheme.Light) {
            this
        } else {
            DarkTheme()
        }
    }

    /**
     * Theme's image helpers build their URIs from this prefix; for example, a path of "x" becomes
     * "light/x".
     */
    override fun skinImageAssetPrefix(): String {
        return "light"
    }

    override var primary = Color(0xFF3077EC)

    override var red: Color = Color(0xFFE63535)
    override var green: Color = Color(0xFF1CAA3C)
    override var flat: Color = Color(0xFF7A8499)
    override var orange: Color = Color(0xFFFF891E)
    override var link: Color = Color(0xFF4774B3)
    override var heavyGray: Color = Color(0xFF262E40)
    override var midGray: Color = Color(0xFF475166)
    override var lightGray: Color = Color(0xFF7A8499)
    override var lightGray2: Color = Color(0xFF98A0B3)
    override var white: Color = Color(0xFFFFFFFF)
    override var heavyDivider: Color = Color(0xFFDCDFE6)
    override var lightDivider: Color = Color(0xFFE9EBF0)
    override var lightDivider2: Color = Color(0xFFE9EBF0)

    override var separator: Color = Color(0xFFF5F6FA)
    override var card: Color = Color(0xFFF5F6FA)
    override var card2: Color = Color(0xFFF1F7FF)
    override var card3: Color = Color(0xFFE6F0FF)
    override var tips: Color = Color(0xFFE6F0FF)
    override var shadow8: Color = Color(0xFFFFFFFF)
    override var shadow12: Color = Color(0xFFFFFFFF)
    var Shadow16: Color = Color(0xFFFFFFFF)
    /**
     * Alpha 0x66 is 102 of 255, about 40% opacity, lighter than the dark theme's 60% mask.
     */
    override var mask: Color = Color(0x66000000)
    override var contentLayer: Color = Color(0xFFFFFFFF)
    override var background = Color(0xFFF5F6FA)
    override var icon = Color(0xFF12161F)
    override var icon2 = Color(0xFF98A0B3)
    override var dialogBg = Color(0xFFFFFFFF)
}
