package com.tencent.base_designspecification.color;

public enum TPColor {
    /**
     * Semantic color names; each is resolved by resolveColor for the active palette.
     */
    Blue,//主题蓝
    Red,//警告红
    Green,
    Ping,
    Orange,//橙
    Link,//链接色
    HeavyGray,//字体深灰
    MidGray,//字体中灰
    MidGray2, //字体中灰2,部分字体颜色不一致
    LightGray,//字体浅灰
    LightGray2,//字体浅灰2,部分字体颜色不一致
    HeavyDivider,//分割线深色
    LightDivider,//分割线浅色
    Background,//页面背景色
    ContentLayer,//内容层颜色
    Seprator,//分割色
    Card1,
    Card2,
    Tips,
    Mask1,
    Mask2,
};
