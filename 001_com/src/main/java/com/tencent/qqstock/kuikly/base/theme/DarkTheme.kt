package com.tencent.qqstock.kuikly.base.theme

import com.tencent.kuikly.core.base.Color

class DarkTheme : BaseTheme() {
    /**
     * Always the dark variant, whatever skinScheme is, so the two-argument value never sees Panda.
     */
    override fun <T> value(lightValue: T, darkValue: T): T {
        return darkValue
    }

    override var Primary = Color(0xFF3077EC)
    override var Red: Color = Color(0xFFE63535)
    override var Green: Color = Color(0xFF1CAA3C)

    override var Flat: Color = Color(0xFF7A8499)
    override var Orange: Color = Color(0xFFFF891E)
    override var Link: Color = Color(0xFF4774B3)
    override var HeavyGray: Color = Color(0xFFF0F1F5)
    override var MidGray: Color = Color(0xFFA7B0C4)
    override var LightGray: Color = Color(0xFF7D88A1)
    override var LightGray2: Color = Color(0xFF69738C)
    override var White: Color = Color(0xFFF0F1F5)
    override var HeavyDivider: Color = Color(0xFF262E40)
    override var LightDivider: Color = Color(0xFF191E27)
    override var LightDivider2: Color = Color(0xFF262E40)
    override var Separator: Color = Color(0xFF000000)
    override var Card: Color = Color(0xFF171D28)

    override var Card2: Color = Color(0xFF171D28)
    override var Card3: Color = Color(0xFF15243D)
    override var Tips:Color = Color(0xFF202F40)
    override var Shadow8: Color = Color(0xFF171D28)
    override var Shadow12: Color = Color(0xFF22272F)
    /**
     * Not in Theme, so it can only be read through a DarkTheme reference.
     */
    var Shadow16: Color = Color(0xFF262E40)
    /**
     * 0x99 alpha is about 60% opaque, darker than the light theme's 0x66 mask.
     */
    override var Mask: Color = Color(0x99000000)
    override var ContentLayer: Color = Color(0xFF12161F)
    override var Background = Color(0xFF000000)
    override var Icon = Color(0xFFDCDFE6)
    override var Icon2 = Color(0xFF98A0B3)
    override var DialogBg = Color(0xFF171D28)
    /**
     * Becomes the folder in skin image paths, e.g. "dark/icon.png".
     */
    override fun skinImageAssetPrefix(): String {
        return "dark"
    }
}
