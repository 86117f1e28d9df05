package com.tencent.portfolio.floatoperation;

/**
 * 气泡方向
 *
 */

public enum BubbleDirection
{
    //默认方向
    DEFAULT,
    //向左
    LEFT,
    //向右
    RIGHT,
    //向上
    TOP,
    //向下
    BOTTOM;
}
