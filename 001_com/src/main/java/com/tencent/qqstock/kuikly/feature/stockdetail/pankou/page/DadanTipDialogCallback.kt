/*
 * A dialog result callback that ignores the code it receives.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

object DadanTipDialogCallback : (Int) -> Unit {
    override fun invoke(_code: Int) {}
}
