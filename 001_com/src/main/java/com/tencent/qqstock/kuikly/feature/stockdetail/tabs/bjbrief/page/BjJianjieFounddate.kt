/*
 * Supplies the model's founddate as display text, falling back to "--" whenever the stored string
 * is empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefJianjieModel

internal class BjJianjieFounddate(private val jianjie: BJBriefJianjieModel) : () -> String {
    override fun invoke(): String {
        return jianjie.founddate.ifEmpty { "--" }
    }
}
