/*
 * Supplies the getTranmod() result as display text, substituting "--" when that call returns an
 * empty string.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefJianjieModel

internal class BjJianjieTranmod(private val jianjie: BJBriefJianjieModel) : () -> String {
    override fun invoke(): String {
        return jianjie.getTranmod().ifEmpty { "--" }
    }
}
