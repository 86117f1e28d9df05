package com.tencent.qqstock.kuikly.base.screen

import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac

/**
 * 适配物理像素
 * 1、Android端：按修改后的密度与系统密度之比换算
 * 2、其他端：返回传入值
 * @param value 渲染pt数值
 */
fun DeclarativeBaseView<*, *>.scaleForDensity(value: Float): Float {
    // Throws ClassCastException if the pager is not a BasePager.
    val basePager = pager as BasePager
    return if (basePager.pagerData.isAndroid()) {
        // Example: density 3 and modifiedDensity 3.3 turn 10pt into 11.
        basePager.screenSetting.modifiedDensity / basePager.screenSetting.density * value
    } else {
        value
    }
}

fun DeclarativeBaseView<*, *>.scaleIntForDensity(value: Int): Float {
    return scaleForDensity(value.toFloat())
}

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
    // Example: pageViewWidth 414 turns 10pt into 11.04.
    return pt * (this.pager as BasePager).let { it.screenSetting.pageViewWidth } / 375f
}
fun DeclarativeBaseView<*, *>.scaleIntToPageWidth(pt: Int): Float {
    return pt * (this.pager as BasePager).let { it.screenSetting.pageViewWidth } / 375f
}

/**
 * Resolves to the same scaleByGear call as scaleWithGear5; the Limited and With/Capped families
 * give identical results.
 */
fun DeclarativeBaseView<*, *>.scaleLimitedGear5(value: Float): Float {
    return scaleWithLimit(value, limit = Gear.Gear5)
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

fun DeclarativeBaseView<*, *>.scaleLimitedGear1(value: Float): Float {
    return scaleWithLimit(value, limit = Gear.Gear1)
}

fun DeclarativeBaseView<*, *>.scaleIntCapped(value: Int, limit: Gear): Float {
    return scaleCapped(value.toFloat(), limit)
}

fun DeclarativeBaseView<*, *>.scaleIntWithLimit(value: Int, limit: Gear): Float {
    return scaleWithLimit(value.toFloat(), limit)
}

fun DeclarativeBaseView<*, *>.scaleCapped(value: Float, limit: Gear): Float {
    return scaleByGear(value, limit)
}

fun DeclarativeBaseView<*, *>.scaleWithLimit(value: Float, limit: Gear): Float {
    return scaleByGear(value, limit)
}

// mac端使用当前档位的mac系数；其他端使用当前档位的普通系数，档位不超过limit
private fun DeclarativeBaseView<*, *>.scaleByGear(value: Float, limit: Gear): Float {
    return (pager as BasePager).scaleByGear(value, limit)
}

private fun BasePager.scaleByGear(value: Float, limit: Gear): Float {
    return if (pagerData.isAppOnMac) {
        // Density scaling runs first, then the gear factor; on mac the density step returns the
        // value unchanged unless pagerData reports Android.
        scaleForDensity(value) * screenSetting.gear.valueMac()
    } else {
        // Example: current gear Gear5 with limit Gear3 scales by 1.10, not 1.29.
        val gear = if (screenSetting.gear <= limit) screenSetting.gear else limit
        scaleForDensity(value) * gear.valueNormal()
    }
}

/**
 * 以下为各处调用所用的同义名称，均按页面密度缩放
 */
@JvmName("scaleDensityOf")
fun scaleDensity(view: DeclarativeBaseView<*, *>, value: Float): Float = view.scaleForDensity(value)

fun DeclarativeBaseView<*, *>.scaleDensity(value: Float): Float = scaleForDensity(value)

@JvmName("scaleForDensityOf")
fun scaleForDensity(view: DeclarativeBaseView<*, *>, value: Float): Float = view.scaleForDensity(value)

@JvmName("scaleForViewOf")
fun scaleForView(view: DeclarativeBaseView<*, *>, value: Float): Float = view.scaleForView(value)

fun scaleDensityInt(view: DeclarativeBaseView<*, *>, value: Int): Float = view.scaleIntForDensity(value)

@JvmName("scaleDensityPlainOf")
fun scaleDensityPlain(view: DeclarativeBaseView<*, *>, value: Float): Float = view.scaleForDensity(value)

fun DeclarativeBaseView<*, *>.scaleDensityPlain(value: Float): Float = scaleForDensity(value)

fun DeclarativeBaseView<*, *>.dp(value: Float): Float = scaleForDensity(value)

/**
 * 字号：按密度缩放，并随字体档位放大（最高5档）
 */
fun DeclarativeBaseView<*, *>.sp(value: Float): Float = scaleWithLimit(value, Gear.Gear5)

fun DeclarativeBaseView<*, *>.screenDimension(value: Float): Float = scaleForDensity(value)

fun DeclarativeBaseView<*, *>.scaledSize(value: Float): Float = scaleForDensity(value)

@JvmName("scaledSizeOf")
fun scaledSize(view: DeclarativeBaseView<*, *>, value: Float): Float = view.scaleForDensity(value)

fun DeclarativeBaseView<*, *>.scaledFontSize(value: Float): Float = sp(value)

@JvmName("scaledFontSizeOf")
fun scaledFontSize(view: DeclarativeBaseView<*, *>, value: Float): Float = view.sp(value)

/**
 * 数值写法（如 10f.scaleForDensity）：按当前页面缩放
 */
private val currentBasePager: BasePager
    get() = PagerManager.currentPager as BasePager

val Float.scaleForDensity: Float get() = currentBasePager.scaleForDensity(this)

val Float.scaleDensity: Float get() = currentBasePager.scaleForDensity(this)

val Float.scaleLimitedGear1: Float get() = currentBasePager.scaleByGear(this, Gear.Gear1)

val Float.scaleLimitedGear3: Float get() = currentBasePager.scaleByGear(this, Gear.Gear3)

val Float.scaleLimitedGear5: Float get() = currentBasePager.scaleByGear(this, Gear.Gear5)

val Float.scaleWithGear5: Float get() = currentBasePager.scaleByGear(this, Gear.Gear5)

@JvmName("dpOf")
fun dp(view: DeclarativeBaseView<*, *>, value: Float): Float = view.dp(value)

@JvmName("spOf")
fun sp(view: DeclarativeBaseView<*, *>, value: Float): Float = view.sp(value)

@JvmName("scaleIntForViewOf")
fun scaleIntForView(view: DeclarativeBaseView<*, *>, value: Int): Float = view.scaleIntForView(value)

/** Short form of [scaleForDensity] with the view passed first. */
fun a(view: DeclarativeBaseView<*, *>, value: Float): Float = view.scaleForDensity(value)

/**
 * The older pages' names for the gear scales (their newer copies call the names on the right):
 * scaleByGear = scaleLimitedGear5, scaleByGearPlain = scaleWithGear5,
 * scaleByGearOrTable = scaleLimitedGear3, scaleByGearPlainOrTable = scaleWithGear3.
 */
fun DeclarativeBaseView<*, *>.scaleByGear(value: Float): Float = scaleLimitedGear5(value)

fun DeclarativeBaseView<*, *>.scaleByGearPlain(value: Float): Float = scaleWithGear5(value)

fun DeclarativeBaseView<*, *>.scaleByGearOrTable(value: Float): Float = scaleLimitedGear3(value)

fun DeclarativeBaseView<*, *>.scaleByGearPlainOrTable(value: Float): Float = scaleWithGear3(value)

@JvmName("scaleByGearOf")
fun scaleByGear(view: DeclarativeBaseView<*, *>, value: Float): Float = view.scaleLimitedGear5(value)

@JvmName("scaleByGearPlainOf")
fun scaleByGearPlain(view: DeclarativeBaseView<*, *>, value: Float): Float = view.scaleWithGear5(value)

@JvmName("scaleByGearOrTableOf")
fun scaleByGearOrTable(view: DeclarativeBaseView<*, *>, value: Float): Float = view.scaleLimitedGear3(value)

@JvmName("scaleByGearPlainOrTableOf")
fun scaleByGearPlainOrTable(view: DeclarativeBaseView<*, *>, value: Float): Float = view.scaleWithGear3(value)
