/*
 * Stores the slider's view reference in the list's swiperRef when invoked, so the list can reach
 * the slider after it is created.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.compose.SliderPageView

/**
 * 保存 Swiper 的 ViewRef
 */
class SwiperRefSetter(private val list: UserCenterMarketList) : (ViewRef<SliderPageView>) -> Unit {
    override fun invoke(it: ViewRef<SliderPageView>) {
        // Each call overwrites any reference stored earlier.
        list.swiperRef = it
    }
}
