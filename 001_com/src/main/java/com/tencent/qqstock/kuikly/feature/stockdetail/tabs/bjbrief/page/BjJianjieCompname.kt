/*
 * Supplies the model's compname as display text; an empty name is replaced by "--" before display.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefJianjieModel

internal class BjJianjieCompname(private val jianjie: BJBriefJianjieModel) : () -> String {
    override fun invoke(): String {
        return jianjie.compname.ifEmpty { "--" }
    }
}
