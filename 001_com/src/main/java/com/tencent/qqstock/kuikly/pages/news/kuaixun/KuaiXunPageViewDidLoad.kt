/*
 * Int callback that ignores its argument; invoking it has no effect.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

internal class KuaiXunPageViewDidLoad : (Int) -> Unit {
    override fun invoke(value: Int) {
        // 无需处理
    }

}
