/*
 * Returns true only when the user is logged in and the list is empty, so a logged-out user never
 * sees this empty state.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

internal fun ZiXuanPageViewEmptyCondition(ctx: ZiXuanPageView): Boolean = ctx.isLogin && ctx.ziXuanItemArray.isEmpty()
