package com.tencent.portfolio.widget.lottie

import com.airbnb.lottie.LottieComposition

/**
 *
 * 将lottieComposition加以扩展，附带PropertyAnimator的数据结构
 *
 */
class TPLottieComposition(
    var lottieComposition: LottieComposition
) {
    // PropertyAnimator数据结构
    var frameControlList: List<LottieViewPropertyManager.FrameControl>? = null
}
