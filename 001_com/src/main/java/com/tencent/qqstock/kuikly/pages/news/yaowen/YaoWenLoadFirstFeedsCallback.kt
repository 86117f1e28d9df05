/*
 * Singleton (Boolean) -> Unit handler whose invoke does not use its argument.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

internal object YaoWenLoadFirstFeedsCallback: (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }
}
