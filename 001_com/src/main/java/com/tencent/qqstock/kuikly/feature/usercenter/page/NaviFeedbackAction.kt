/*
 * Feedback button handler that delegates to the page's help-and-feedback item click logic.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

internal fun UserCenterPage.NaviFeedbackAction(): () -> Unit = { onClickHelpAndFeedbackItemView() }
