/*
 * The contract for one guide bubble: it supplies the view to show, the edge of the target it
 * attaches to, how it lines up along that edge, and pixel offsets. The constant groups hold
 * different values, so one int can be checked against each group without clashes. BubbleLayout
 * places its arrow using FIT_START, FIT_CENTER and FIT_END.
 */
package com.tencent.portfolio.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface GuideComponent {
    /**
     * 目标元素的左右边缘
     */
    int ANCHOR_LEFT = 1;
    /**
     * The right-edge counterpart of ANCHOR_LEFT.
     */
    int ANCHOR_RIGHT = 3;
    /**
     * 目标元素的底部
     */
    int ANCHOR_BOTTOM = 4;
    /**
     * 目标元素的顶部
     */
    int ANCHOR_TOP = 2;
    /**
     * 在目标元素上面绘制Guide
     */
    int ANCHOR_OVER = 5;
    /**
     * View在锚点内部，挨着顶部绘制
     */
    int ANCHOR_INNER_TOP = 6;
    /**
     * View在锚点内部，底部绘制
     */
    int ANCHOR_INNER_BOTTOM = 7;
    /**
     * 适用于全屏
     */
    int FIT_PARENT_FULL = 112;
    /**
     * 竖直适用于居中
     */
    int FIT_PARENT_CENTER = 32;
    int FIT_PARENT_END = 48;
    int FIT_PARENT_START = 16;
    /**
     * 水平适用于居中
     */
    int FIT_CENTER = 80;
    int FIT_END = 96;
    int FIT_START = 64;

    /**
     * GuideCommonUtil copies these offsets straight into the view's layout params.
     */
    int getXOffset();
    int getYOffset();
    /**
     * 需要返回需要显示的GuideView
     *
     * @return guideview
     */
    View getView(LayoutInflater layoutInflater);

    /**
     * 返回guide跟锚点的关系
     */
    int getAnchor();

    /**
     * 返回guide跟锚点位置关系
     */
    int getFitPosition();
}
