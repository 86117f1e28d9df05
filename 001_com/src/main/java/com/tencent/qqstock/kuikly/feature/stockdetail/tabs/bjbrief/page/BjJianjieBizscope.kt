/*
 * Supplies the model's bizscope as display text, substituting "--" when it is empty, so "" shows
 * "--".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefJianjieModel

internal class BjJianjieBizscope(private val jianjie: BJBriefJianjieModel) : () -> String {
    override fun invoke(): String {
        return jianjie.bizscope.ifEmpty { "--" }
    }
}
