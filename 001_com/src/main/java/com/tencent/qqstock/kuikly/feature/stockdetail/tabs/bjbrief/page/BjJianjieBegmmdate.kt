/*
 * Supplies the model's getBegmmdate() result as text unchanged, so an empty value stays empty.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefJianjieModel

internal class BjJianjieBegmmdate(private val jianjie: BJBriefJianjieModel) : () -> String {
    override fun invoke(): String = jianjie.getBegmmdate()
}
