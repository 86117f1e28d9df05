/*
 * Content of DivBuilder's conditional block: a single H5 guide view set up by GuideViewBuilder,
 * created only while LoggedInCondition holds.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterH5Guide

internal fun UserCenterPage.H5GuideVifBlock(): ConditionView.() -> Unit = { UserCenterH5Guide(GuideViewBuilder()) }
