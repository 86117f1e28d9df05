/*
 * Turns design pt values into rendered sizes for Kuikly views and pagers. Every path casts the
 * view's pager to BasePager and reads its ScreenSetting. scaleForDensity rescales by
 * modifiedDensity over density, on Android only. scaleToPageWidth rescales against a 375pt design
 * width. The gear functions multiply the density result by the current Gear's factor, which is
 * capped at a limit except on mac. The many named variants forward to these three cores,
 * converting Int to Float first.
 */
package com.tencent.qqstock.kuikly.base.screen

import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac

/**
 * 适配物理像素
 * 1、Android端：按修改后的密度与系统密度之比换算
 * 2、其他端：返回传入值
 * @param value 渲染pt数值
 */
fun DeclarativeBaseView<*, *>.scaleForDensity(value: Float): Float {
    // The cast throws ClassCastException if the view's pager is not a BasePager, and every view
    // extension here relies on it.
    val basePager = pager as BasePager
    return if (basePager.pagerData.isAndroid()) {
        // For example, density 3, modifiedDensity 3.3 and value 10 give 3.3 / 3 × 10 = 11.
        basePager.screenSetting.modifiedDensity / basePager.screenSetting.density * value
    } else {
        value
    }
}

fun DeclarativeBaseView<*, *>.scaleIntForDensity(value: Int): Float {
    return scaleForDensity(value.toFloat())
}

/**
 * Uses the same formula as the view version, for code that holds the pager directly.
 */
fun BasePager.scaleForDensity(value: Float): Float {
    return if (pagerData.isAndroid()) {
        screenSetting.modifiedDensity / screenSetting.density * value
    } else {
        value
    }
}

fun BasePager.scaleIntForDensity(value: Int): Float {
    return scaleForDensity(value.toFloat())
}


/**
 * 适配物理像素，等同于scaleForDensity
 * @param value 渲染pt数值
 */
fun DeclarativeBaseView<*, *>.scaleForView(value: Float): Float {
    return scaleForDensity(value)
}

fun DeclarativeBaseView<*, *>.scaleIntForView(value: Int): Float {
    return scaleIntForDensity(value)
}

// 以375pt为设计宽度，按页面宽度等比缩放
fun DeclarativeBaseView<*, *>.scaleToPageWidth(pt: Float): Float {
    // For example, page width 414 and pt 20 give 20 × 414 / 375 ≈ 22.08; no density scaling is
    // applied.
    return pt * (this.pager as BasePager).let { it.screenSetting.pageViewWidth } / 375f
}
fun DeclarativeBaseView<*, *>.scaleIntToPageWidth(pt: Int): Float {
    return pt * (this.pager as BasePager).let { it.screenSetting.pageViewWidth } / 375f
}

/** The width [pt] of the 375pt design on [view]'s page, as [scaleToPageWidth]. */
fun widthOf(view: DeclarativeBaseView<*, *>, pt: Float): Float = view.scaleToPageWidth(pt)

// 以375pt为设计宽度，按页面宽度等比缩放的绝对值（同scaleToPageWidth）
fun DeclarativeBaseView<*, *>.absPageWidth(pt: Float): Float = scaleToPageWidth(pt)

fun DeclarativeBaseView<*, *>.scaleLimitedGear5(value: Float): Float {
    return scaleWithLimit(value, limit = Gear.Gear5)
}

// 档位不超过Gear5，再以375pt为设计宽度按页面宽度等比缩放
fun DeclarativeBaseView<*, *>.scaleLimitedGear5By375(value: Float): Float {
    // Gear and density scaling are applied first, then width scaling, so all three factors
    // multiply.
    return scaleLimitedGear5(value) * (this.pager as BasePager).screenSetting.pageViewWidth / 375f
}

fun DeclarativeBaseView<*, *>.scaleIntLimitedGear5(value: Int): Float {
    return scaleIntWithLimit(value, limit = Gear.Gear5)
}

fun DeclarativeBaseView<*, *>.scaleWithGear5(value: Float): Float {
    return scaleCapped(value, limit = Gear.Gear5)
}

fun DeclarativeBaseView<*, *>.scaleIntWithGear5(value: Int): Float {
    return scaleIntCapped(value, limit = Gear.Gear5)
}

fun DeclarativeBaseView<*, *>.scaleLimitedGear3(value: Float): Float {
    return scaleWithLimit(value, limit = Gear.Gear3)
}

fun DeclarativeBaseView<*, *>.scaleIntLimitedGear3(value: Int): Float {
    return scaleIntWithLimit(value, limit = Gear.Gear3)
}

fun DeclarativeBaseView<*, *>.scaleWithGear3(value: Float): Float {
    return scaleCapped(value, limit = Gear.Gear3)
}

fun DeclarativeBaseView<*, *>.scaleIntWithGear3(value: Int): Float {
    return scaleIntCapped(value, limit = Gear.Gear3)
}

/**
 * Gear1's normal factor is 1.0, so off mac this equals scaleForDensity.
 */
fun DeclarativeBaseView<*, *>.scaleLimitedGear1(value: Float): Float {
    return scaleWithLimit(value, limit = Gear.Gear1)
}

fun DeclarativeBaseView<*, *>.scaleIntCapped(value: Int, limit: Gear): Float {
    return scaleCapped(value.toFloat(), limit)
}

fun DeclarativeBaseView<*, *>.scaleIntWithLimit(value: Int, limit: Gear): Float {
    return scaleWithLimit(value.toFloat(), limit)
}

/**
 * This is identical to scaleWithLimit, since both go through scaleByGear.
 */
fun DeclarativeBaseView<*, *>.scaleCapped(value: Float, limit: Gear): Float {
    return scaleByGear(value, limit)
}

fun DeclarativeBaseView<*, *>.scaleWithLimit(value: Float, limit: Gear): Float {
    return scaleByGear(value, limit)
}

// mac端使用当前档位的mac系数；其他端使用当前档位的普通系数，档位不超过limit
private fun DeclarativeBaseView<*, *>.scaleByGear(value: Float, limit: Gear): Float {
    val basePager = pager as BasePager
    // On mac the limit is ignored, so the current gear's full mac factor applies.
    return if (basePager.pagerData.isAppOnMac) {
        scaleForDensity(value) * basePager.screenSetting.gear.valueMac()
    } else {
        // This compares enum declaration order. For example, current Gear4 with limit Gear3 uses
        // Gear3, so 10pt at density ratio 1 gives 11.0.
        val gear = if (basePager.screenSetting.gear <= limit) basePager.screenSetting.gear else limit
        scaleForDensity(value) * gear.valueNormal()
    }
}

// Short names the plate highlights views size by (written from their calls): vp, vh and paw for
// paddings, margins and sizes (as scaleForDensity), pae and winFontInt for font sizes (as
// scaleIntLimitedGear5), winWidthInt for sizes on the 375pt design (as scaleToPageWidth).
fun DeclarativeBaseView<*, *>.vp(value: Float): Float = scaleForDensity(value)

fun DeclarativeBaseView<*, *>.vh(value: Float): Float = scaleForDensity(value)

fun DeclarativeBaseView<*, *>.paw(value: Float): Float = scaleForDensity(value)

/**
 * For example, font size 14 at Gear5, off mac and with density ratio 1, gives 14 × 1.29 = 18.06.
 */
fun DeclarativeBaseView<*, *>.pae(value: Int): Float = scaleIntLimitedGear5(value)

fun DeclarativeBaseView<*, *>.winFontInt(value: Int): Float = scaleIntLimitedGear5(value)

fun DeclarativeBaseView<*, *>.winWidthInt(value: Float): Float = scaleToPageWidth(value)
