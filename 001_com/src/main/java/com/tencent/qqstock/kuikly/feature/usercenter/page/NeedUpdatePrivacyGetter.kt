/*
 * Supplies a getter that reads the page's current needUpdatePrivacy value each time it runs.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

internal fun UserCenterPage.NeedUpdatePrivacyGetter(): () -> Any? = { needUpdatePrivacy }
