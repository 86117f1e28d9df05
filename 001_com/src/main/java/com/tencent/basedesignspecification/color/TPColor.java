package com.tencent.basedesignspecification.color;

/**
 * APP内规范中的颜色枚举
 * 如果APP内有新的颜色需添加，需要在此处添加预定义的颜色
 */
public enum TPColor {
    /**
     * Every constant here should get a case in DesignSpecificationColorUtil.resolveColor, or it
     * silently resolves to the Blue fallback.
     */
    Blue,    //蓝色
    Primary, //主色，同蓝色
    Red,     //红色
    Green,   //绿色
    Ping,    //涨跌平  效果同浅灰
    Orange,  //橙色
    Link,    //链接点击
    HeavyGray,  //重黑  文字重点
    MidGray,    //中度灰
    MidGray2,   //中灰2
    LightGray,   //浅灰
    LightGray2,  //文字普通灰
    HeavyDivider,  //分割线 深
    LightDivider,  //分割线 浅
    LightDivider2,  //分割线 较白
    Background, //背景
    ContentLayer, //内容层
    Seprator, //分割线
    Card, //白色层 最底层
    Card2, //白色层 蓝色调
    Card3, //白色层 上层
    Tips, //提示
    Mask1,//蒙层
    Icon,//icon   小图标
    Tab,//顶部 tab 字体
    White,//白色  深色底上的文字
    Icon2,//icon  次要小图标
    Shadow8;//shadow, black at 8% alpha
}
