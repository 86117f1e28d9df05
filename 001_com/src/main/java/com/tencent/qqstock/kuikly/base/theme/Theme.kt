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
    /**
     * The faintest text colour: the lighter of the two grays.
     */
    val mostFade: Color
        get() = lightGray2
    /**
     * The plain gray band between blocks: the separator colour.
     */
    val trackGray: Color
        get() = separator
    /**
     * Main text colour: the heavy gray.
     */
    val textPrimary: Color
        get() = heavyGray
    /**
     * Third-level (hint) text colour: the light gray.
     */
    val textTertiary: Color
        get() = lightGray
    /**
     * Background of the second tag style: the light blue card.
     */
    val tag2Bg: Color
        get() = card3
    /**
     * Text colour of the second tag style: the primary blue.
     */
    val tag2Color: Color
        get() = primary
    /**
     * Emphasised main text (a stock's name): the heavy gray.
     */
    val highlightMain: Color
        get() = heavyGray
    /**
     * Secondary emphasised text (a stock's code, a top-three rank): the mid gray.
     */
    val highlightSub: Color
        get() = midGray
    /**
     * Text drawn on a primary-coloured badge: white.
     */
    val textOnPrimary: Color
        get() = white
    /**
     * Market badges (HK, Stock Connect): the primary blue.
     */
    val dataHighlight: Color
        get() = primary
    /**
     * A rising value: the price-up colour.
     */
    val dataRise: Color
        get() = priceUp
    /**
     * Text drawn on a data-coloured badge: white.
     */
    val textOnDataHighlight: Color
        get() = white
    /**
     * A row's bottom hairline: the light divider.
     */
    val divider: Color
        get() = lightDivider
    /**
     * The first of the global dividers (between two toggles of a chart's legend row): the light divider.
     */
    val globalDivider1: Color
        get() = lightDivider
    /**
     * Blue of the add-to-watchlist button (and its loading indicator): the primary blue.
     */
    val joinStarBtnBlue: Color
        get() = primary
    /**
     * Second-level text colour: the mid gray.
     */
    val t2: Color
        get() = midGray

    /**
     * Smallest-but-one text size (dp): the size of the legend figures beside it.
     */
    val fontSizeMini2: Float
        get() = 12f

    /**
     * The colour names the plate fund-flow views use (written from their callers), on the palette above:
     * main text (a hot stock's name) the heavy gray, second-level text the mid gray, the brand
     * badge and add button the primary blue, the red and gray rank badges, the added tag's and
     * the table's backgrounds the card colour.
     */
    val primaryTextColor: Color
        get() = heavyGray
    val fontPrimary: Color
        get() = heavyGray
    val fontSecondary: Color
        get() = midGray
    val brandBgCommon: Color
        get() = primary
    val iconRed: Color
        get() = red
    val iconSecondary: Color
        get() = lightGray
    val commonTabBgColor: Color
        get() = card
    val propTable: Color
        get() = card
}
