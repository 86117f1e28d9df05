package com.tencent.qqstock.kuikly.base.theme

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.attr.ImageUri

interface Theme {

    val primary : Color
    val red: Color
    val green: Color
    val flat: Color
    val orange: Color
    val link: Color
    val heavyGray: Color
    val midGray: Color
    val lightGray: Color
    val lightGray2: Color
    val white: Color
    val heavyDivider: Color
    val lightDivider: Color
    val lightDivider2: Color
    val separator: Color
    val card: Color
    val card2: Color
    val card3: Color
    val tips: Color
    val shadow8: Color
    val shadow12: Color
    val mask: Color
    val contentLayer: Color
    val background: Color
    val icon: Color
    val icon2:Color
    val dialogBg: Color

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
        get() = flat
    val priceDown: Color
}
