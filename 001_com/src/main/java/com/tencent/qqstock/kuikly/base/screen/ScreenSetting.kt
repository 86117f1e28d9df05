package com.tencent.qqstock.kuikly.base.screen

import com.tencent.kuikly.core.reactive.handler.a

/**
 * Holds the gear, system and modified density, page width and window size that the scaling
 * functions read.
 */
class ScreenSetting {
    var gear: Gear by a(Gear.Gear1)
    var density: Float by a(3f)
    var modifiedDensity: Float by a(3f)
    var pageViewWidth: Float by a(1f)
    var windowWidth: Float by a(1f)
    var windowHeight: Float by a(1f)
}
