/*
 * Supplies the model's markmarkers as display text; an empty value is shown as "--" instead of
 * blank.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefJianjieModel

internal class BjJianjieMarkmarkers(private val jianjie: BJBriefJianjieModel) : () -> String {
    override fun invoke(): String {
        return jianjie.markmarkers.ifEmpty { "--" }
    }
}
