/*
 * Provides shared theme logic: a reactive skin scheme and a price-direction flag, plus helpers
 * that pick a light, dark or panda value. Subclasses must override the two-value value(), which
 * throws here. The three-value form returns the panda value when the scheme is Panda and otherwise
 * defers to that override. priceUp and priceDown swap red and green according to the flag.
 */
package com.tencent.qqstock.kuikly.base.theme

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.reactive.handler.observable

/**
 * 主题基类，提供按皮肤方案取值的工具
 */
abstract class BaseTheme : Theme {

    /**
     * Starts as Panda, so three-value lookups return the panda value until another scheme is set.
     */
    var skinScheme by observable(SkinScheme.Panda)

    // 是否红涨绿跌
    var isUpRedDownGreen: Boolean? by observable<Boolean?>(true)

    open fun <T> value(lightValue: T, darkValue: T): T {
        throw NotImplementedError("Subclasses must override this method")
    }

    /**
     * Each input passes through ensureOpaqueAlpha first; for example 0x3077EC becomes 0xFF3077EC
     * before value() picks one.
     */
    fun color(lightRGBA: Long, darkRGBA: Long): Color {
        return value(
            Color(ensureOpaqueAlpha(lightRGBA)),
            Color(ensureOpaqueAlpha(darkRGBA))
        )
    }

    fun <T> value(lightValue: T, darkValue: T, pandaValue: T): T {
        return if (skinScheme == SkinScheme.Panda) {
            pandaValue
        } else {
            value(lightValue, darkValue)
        }
    }

    override fun commonSkinImageAssert(path: String): ImageUri {
        return super.commonSkinImageAssert(path)
    }

    override fun pageSkinImageAsset(path: String): ImageUri {
        return super.pageSkinImageAsset(path)
    }

    override fun skinImageAssetPrefix(): String {
        return super.skinImageAssetPrefix()
    }

    override fun convertByScheme(): Theme {
        return super.convertByScheme()
    }

    /**
     * Only true gives red for a rise; false or null gives green.
     */
    override val priceUp: Color
        get() = if (isUpRedDownGreen == true) red else green

    override val priceFlat: Color
        get() = super.priceFlat

    override val priceDown: Color
        get() = if (isUpRedDownGreen == true) green else red

}
