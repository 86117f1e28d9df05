package com.tencent.portfolio.graphics.clickarea.iopv

/**
 * A second shared instance of the base click-area cache, kept separate from the horizontal one.
 */
object VerticalEtfIopvAreaDataCache : BaseEtfIopvAreaDataCache() {

}
