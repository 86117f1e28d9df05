/*
 * Mutable options for showing a floating bubble. Direction, arrow position and style start at
 * DEFAULT, and the arrow and outside-touch dismissal start enabled. The close button and
 * persistence start false, the offsets start at 0, and every reference starts null.
 */
package com.tencent.portfolio.floatoperation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class FloatBubbleParams
{
    //气泡方向
    public BubbleDirection direction = BubbleDirection.DEFAULT;
    //箭头位置
    public BubbleArrowPosition arrowPosition = BubbleArrowPosition.DEFAULT;
    //气泡风格
    public BubbleStyle style = BubbleStyle.DEFAULT;

    //是否需要关闭按钮
    public boolean needCloseButton;

    //是否需要箭头
    public boolean showArrow = true;

    //点击外部区域自动关闭
    public boolean dismissOnOutsideTouch = true;

    //是否持久化保存
    public boolean persistent;

    //包含气泡的父布局
    public ViewGroup container;

    //气泡view
    public View bubbleView;

    //气泡id
    public AdBubbleId bubbleId;

    //水平方向偏移量
    public int offsetX;

    //垂直方向偏移量
    public int offsetY;

    /**
     * Like container and bubbleView, this stays null until a caller assigns it.
     */
    public Activity activity;

}
