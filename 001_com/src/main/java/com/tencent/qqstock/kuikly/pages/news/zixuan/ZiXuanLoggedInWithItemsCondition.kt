/*
 * Returns true only when the user is logged in and the ZiXuan item array is non-empty.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanLoggedInWithItemsCondition(private val page: ZiXuanPageView) : () -> Boolean {

    override fun invoke(): Boolean = page.isLogin && page.ziXuanItemArray.isNotEmpty()
}
