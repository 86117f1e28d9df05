/*
 * Supplies the model's majopribiz as display text; an empty value is shown as "--" instead of
 * blank.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefJianjieModel

internal class BjJianjieMajopribiz(private val jianjie: BJBriefJianjieModel) : () -> String {
    override fun invoke(): String {
        return jianjie.majopribiz.ifEmpty { "--" }
    }
}
