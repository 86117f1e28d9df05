/*
 * Holds named integer constants and a no-op function used where a method body is required, such as
 * AnimationWindow's unused animator callbacks.
 */
package com.tencent.portfolio.utils

object Kotlin2bUtils {

    /**
     * Each NUMBERn constant equals n; const val inlines the value wherever it is used.
     */
    const val NUMBER0 = 0
    const val NUMBER1 = 1
    const val NUMBER2 = 2
    const val NUMBER3 = 3
    const val NUMBER5 = 5
    const val NUMBER12 = 12
    const val NUMBER15 = 15
    const val NUMBER20 = 20
    const val NUMBER45 = 45
    const val NUMBER54 = 54
    const val NUMBER75 = 75
    const val NUMBER130 = 130
    const val NUMBER170 = 170
    const val NUMBER400 = 400
    const val NUMBER500 = 500
    const val NUMBER1000 = 1000
    const val NUMBER2000 = 2000
    const val NUMBER3000 = 3000
    const val NUMBER5000 = 5000

    const val NUMBER3600 = 3600

    fun emptyFun(){

    }
}
