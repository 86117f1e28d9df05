package com.tencent.portfolio.graphics.clickarea.iopv

/**
 * A single shared instance of the base click-area cache that adds no state of its own.
 */
object HorizontalEtfIopvAreaDataCache : BaseEtfIopvAreaDataCache() {

}
