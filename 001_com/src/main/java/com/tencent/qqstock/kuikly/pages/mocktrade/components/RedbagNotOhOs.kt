package com.tencent.qqstock.kuikly.pages.mocktrade.components

/**
 * Reads the flag each time the lambda is invoked, so it reflects the current pager data, not its
 * value at creation.
 */
fun RedbagNotOhOs(redbag: Redbag)  : () -> Boolean{return {
    !redbag.pager.pagerData.isOhOs
}
}
