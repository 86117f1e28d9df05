/*
 * Returns true only while the page shows an error and its feed list is empty.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

class ErrorEmptyCondition(private val page : NormalPageView) : Function0<Boolean>{

    override fun invoke(): Boolean {
        return page.showError && page.feedsList.isEmpty()
    }

}
