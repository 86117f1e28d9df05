/*
 * Holds the mask settings that TPGuideBuilder fills in and hands to the guide it creates, with
 * defaults for any setting left unset. The builder clamps corner and top padding at zero and
 * ignores alpha outside 0 to 255.
 */
package com.tencent.portfolio.widget.guideview;

import android.view.View;

/**
 * 遮罩层显示参数：高亮目标、遮罩颜色与透明度、高亮区形状与外扩、触摸与动画
 */
class GuideConfiguration {
    View mTargetView = null;
    int mTargetViewId = -1;
    int mFullingViewId = -1;
    /** Mask colour resource; black unless set. */
    int mFullingColorId = android.R.color.black;
    /** Mask alpha, 0 to 255. */
    int mAlpha = 255;
    int mCorner = 0;
    int mPadding = 0;
    int mPaddingLeft = 0;
    int mPaddingTop = 0;
    int mPaddingRight = 0;
    int mPaddingBottom = 0;
    int mGraphStyle = GuideConstant.RECTANGLE;
    boolean mOverlayTarget = false;
    boolean mOutsideTouchable = false;
    boolean mAutoDismiss = true;
    int mEnterAnimationId = -1;
    int mExitAnimationId = -1;
}
