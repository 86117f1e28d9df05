/*
 * True while the drop-down menu is closed; the filter click handler makes it false.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewNotDropDownShowing(private val page: ZiXuanPageView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return !page.dropDownMenuShowing
    }
}
