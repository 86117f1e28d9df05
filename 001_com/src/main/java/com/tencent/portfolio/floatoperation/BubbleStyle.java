package com.tencent.portfolio.floatoperation;

/**
 * 气泡风格
 */
public enum BubbleStyle
{
    //默认风格
    DEFAULT,
    //蓝色风格
    BLUE,
    //灰色风格
    GRAY
}
