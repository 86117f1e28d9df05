package com.tencent.qqstock.kuikly.base.theme

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.attr.ImageUri

interface Theme {

    val Primary : Color
    val Red: Color
    val Green: Color
    val Flat: Color
    val Orange: Color
    val Link: Color
    val HeavyGray: Color
    val MidGray: Color
    val LightGray: Color
    val LightGray2: Color
    val White: Color
    val HeavyDivider: Color
    val LightDivider: Color
    val LightDivider2: Color
    val Separator: Color
    val Card: Color
    val Card2: Color
    val Card3: Color
    val Tips: Color
    val Shadow8: Color
    val Shadow12: Color
    val Mask: Color
    val ContentLayer: Color
    val Background: Color
    val Icon: Color
    val Icon2:Color
    val DialogBg: Color

    /**
     * With the empty default prefix, skin paths begin with "/", e.g. "/icon.png".
     */
    fun skinImageAssetPrefix(): String {
        return ""
    }

    fun commonSkinImageAssert(path: String): ImageUri {
        return ImageUri.a(skinImageAssetPrefix() + "/" + path)
    }

    fun pageSkinImageAsset(path: String): ImageUri {
        return ImageUri.b(skinImageAssetPrefix() + "/" + path)
    }

    /**
     * No skin prefix is added, so the same asset is used in every theme.
     */
    fun pageCommonImageAsset(path: String): ImageUri {
        return ImageUri.b(path)
    }

    /**
     * Returns the same theme by default; a subclass may replace it with a different instance.
     */
    fun convertByScheme(): Theme {
        return this
    }

    val priceUp: Color
    /**
     * Flat regardless of colour convention; only up and down swap.
     */
    val priceFlat: Color
        get() = Flat
    val priceDown: Color
}
