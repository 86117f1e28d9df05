/*
 * Identifiers for banner and bubble ad slots. fromString returns the constant whose name matches
 * exactly, and it returns null rather than throwing for null or unknown input.
 */
package com.tencent.portfolio.floatoperation;

/**
 * 广告标识id
 *
 */
public enum AdBubbleId
{
    //banner广告
    //自选页个人头像角标
    zixuan_personalIcon,


    //气泡
    //a股页面 - 筛选
    hs_market_hsj_list_filter_bubble,
    //a股详情页面 - kline复权入口
    kline_settings_fuquan_bubble,
    //行情页Tab编辑
    market_tab_edit_icon_bubble,
    //行情页功能区域龙虎榜
    hangqing_funcarea_longhubang_bubble,
    // 社区编辑器@用户
    community_editor_at_person_bubble;


    public static AdBubbleId fromString(String value) {
        try {
            return AdBubbleId.valueOf(value);
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }
}
