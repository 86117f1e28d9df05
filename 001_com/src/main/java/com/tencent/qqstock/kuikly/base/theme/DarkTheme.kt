/*
 * Holds the dark palette. value() always returns the dark argument, every colour is a fixed ARGB
 * constant, and skin images resolve under the "dark" prefix. It inherits BaseTheme's scheme and
 * price-direction state.
 */
package com.tencent.qqstock.kuikly.base.theme

import com.tencent.kuikly.core.base.Color

class DarkTheme : BaseTheme() {
    /**
     * color() and two-value lookups on this theme yield darkValue, but three-value lookups still
     * return the panda value while skinScheme is Panda.
     */
    override fun <T> value(lightValue: T, darkValue: T): T {
        return darkValue
    }

    override var primary = Color(0xFF3077EC)
    override var red: Color = Color(0xFFE63535)
    override var green: Color = Color(0xFF1CAA3C)

    override var flat: Color = Color(0xFF7A8499)
    override var orange: Color = Color(0xFFFF891E)
    override var link: Color = Color(0xFF4774B3)
    override var heavyGray: Color = Color(0xFFF0F1F5)
    override var midGray: Color = Color(0xFFA7B0C4)
    override var lightGray: Color = Color(0xFF7D88A1)
    override var lightGray2: Color = Color(0xFF69738C)
    override var white: Color = Color(0xFFF0F1F5)
    override var heavyDivider: Color = Color(0xFF262E40)
    override var lightDivider: Color = Color(0xFF191E27)
    override var lightDivider2: Color = Color(0xFF262E40)
    override var separator: Color = Color(0xFF000000)
    override var card: Color = Color(0xFF171D28)

    override var card2: Color = Color(0xFF171D28)
    override var card3: Color = Color(0xFF15243D)
    override var tips:Color = Color(0xFF202F40)
    override var shadow8: Color = Color(0xFF171D28)
    override var shadow12: Color = Color(0xFF22272F)
    /**
     * This property overrides nothing, so it can only be read through a DarkTheme reference.
     */
    var Shadow16: Color = Color(0xFF262E40)
    /**
     * Alpha 0x99 is 153 of 255, about 60% opacity.
     */
    override var mask: Color = Color(0x99000000)
    override var contentLayer: Color = Color(0xFF12161F)
    override var background = Color(0xFF000000)
    override var icon = Color(0xFFDCDFE6)
    override var icon2 = Color(0xFF98A0B3)
    override var dialogBg = Color(0xFF171D28)
    /**
     * Theme's image helpers prepend this prefix, so commonSkinImageAssert("x") builds its URI from
     * "dark/x".
     */
    override fun skinImageAssetPrefix(): String {
        return "dark"
    }
}
