package com.tencent.portfolio.floatoperation;

/**
 * 气泡箭头的位置
 *
 */
public enum BubbleArrowPosition
{
    //默认位置
    DEFAULT,
    //中间
    CENTER,
    //左
    LEFT,
    //右
    RIGHT;
}
