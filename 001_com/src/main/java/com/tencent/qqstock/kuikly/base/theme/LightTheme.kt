package com.tencent.qqstock.kuikly.base.theme

import com.tencent.kuikly.core.base.Color

class LightTheme : BaseTheme() {
    override fun <T> value(lightValue: T, darkValue: T): T {
        return lightValue
    }

    /**
     * Only the Light scheme keeps this instance; both Dark and Panda give a new DarkTheme, whose
     * skinScheme starts at Panda and whose isUpRedDownGreen starts at true rather than copying
     * this theme's values.
     */
    override fun convertByScheme(): Theme {
        return if (skinScheme == SkinScheme.Light) {
            this
        } else {
            DarkTheme()
        }
    }

    /**
     * Image paths resolve under "light/", e.g. "light/icon.png".
     */
    override fun skinImageAssetPrefix(): String {
        return "light"
    }

    override var Primary = Color(0xFF3077EC)

    override var Red: Color = Color(0xFFE63535)
    override var Green: Color = Color(0xFF1CAA3C)
    override var Flat: Color = Color(0xFF7A8499)
    override var Orange: Color = Color(0xFFFF891E)
    override var Link: Color = Color(0xFF4774B3)
    override var HeavyGray: Color = Color(0xFF262E40)
    override var MidGray: Color = Color(0xFF475166)
    override var LightGray: Color = Color(0xFF7A8499)
    override var LightGray2: Color = Color(0xFF98A0B3)
    override var White: Color = Color(0xFFFFFFFF)
    override var HeavyDivider: Color = Color(0xFFDCDFE6)
    override var LightDivider: Color = Color(0xFFE9EBF0)
    override var LightDivider2: Color = Color(0xFFE9EBF0)

    override var Separator: Color = Color(0xFFF5F6FA)
    override var Card: Color = Color(0xFFF5F6FA)
    override var Card2: Color = Color(0xFFF1F7FF)
    override var Card3: Color = Color(0xFFE6F0FF)
    override var Tips: Color = Color(0xFFE6F0FF)
    override var Shadow8: Color = Color(0xFFFFFFFF)
    override var Shadow12: Color = Color(0xFFFFFFFF)
    /**
     * Not part of Theme, so it is readable only through a LightTheme reference.
     */
    var Shadow16: Color = Color(0xFFFFFFFF)
    /**
     * 0x66 alpha is about 40% opaque.
     */
    override var Mask: Color = Color(0x66000000)
    override var ContentLayer: Color = Color(0xFFFFFFFF)
    override var Background = Color(0xFFF5F6FA)
    override var Icon = Color(0xFF12161F)
    override var Icon2 = Color(0xFF98A0B3)
    override var DialogBg = Color(0xFFFFFFFF)
}
