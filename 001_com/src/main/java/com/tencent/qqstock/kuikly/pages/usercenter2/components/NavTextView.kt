/*
 * Applies NavTextAttr to the text view and passes the tab's name, list and index through
 * unchanged.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextView

internal class NavTextView(private val navName: String, private val list: UserCenterMarketList, private val index: Int) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(NavTextAttr(navName, list, index))
    }
}
