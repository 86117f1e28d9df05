/*
 * Sorts a TNumber into three exclusive cases for the graph view: empty when it is not isNormal,
 * error when it is normal but within 1e-6 of zero, and valid otherwise.
 */
package com.tencent.portfolio.stockdetails.block.kandian.pepb.util

import com.tencent.portfolio.common.data.TNumber
import kotlin.math.abs

object HsPlatePePbGraphUtil {
    private const val EPSILON = 1e-6F

    @JvmStatic
    fun emptyValue(value: TNumber) : Boolean {
        return !value.isNormal
    }

    @JvmStatic
    fun errorValue(value: TNumber): Boolean {
        // Example: a normal 0.0 counts as error, and a normal 0.5 counts as valid.
        return value.isNormal && abs(value.doubleValue) < EPSILON
    }

    @JvmStatic
    fun validValue(value: TNumber): Boolean {
        return !emptyValue(value) && !errorValue(value)
    }
}
