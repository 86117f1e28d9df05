/*
 * Returns a condition that holds only when the pager data does not report OhOs.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

internal fun RedbagNotOhOs(redbag: Redbag)  : () -> Boolean{return {
    !redbag.pager.pagerData.isOhOs
}
}
