/*
 * Two Int minimum-unit constants: 100 for OTHER_MIN_UNIT and 200 for KCB_MIN_UINT.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

object FrontendMinUnit {
    const val OTHER_MIN_UNIT = 100
    const val KCB_MIN_UINT = 200
}
