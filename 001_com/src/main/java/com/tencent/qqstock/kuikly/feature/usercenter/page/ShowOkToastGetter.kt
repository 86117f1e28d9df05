/*
 * Reads page.showOkToast on each call, so callers always get its current value.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

// Lambda 内部类 ShowOkToastGetter — getter
internal class ShowOkToastGetter(private val page: UserCenterPage) : Function0<Boolean> {
  override fun invoke(): Boolean = page.showOkToast
}
