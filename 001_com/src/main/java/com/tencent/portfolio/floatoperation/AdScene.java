/*
 * Ad scenes, each carrying a numeric string code that toString returns in place of the constant
 * name.
 */
package com.tencent.portfolio.floatoperation;

/**
 * 广告的场景
 *
 */
public enum AdScene
{
    //自选页面
    MY_GROUP_PAGE("1"),

    //行情页面
    HANGQING_PAGE("2"),

    //个股详情页面
    STOCK_DETAILS_PAGE("3"),

    //搜索页
    SEARCH_PAGE("10"),

    //行情二级页
    HANGQING_SUBPAGE("20"),

    // 行情页-行情Tab
    HANGQING_HANGQING_TAB("21"),

    // 行情页-行情Tab二级页
    HANGQING_HANGQING_TAB_SUBPAGE("24"),

    // 个人主页
    SCREEN_PERSONAL_HOME("25"),

    // 社区@元宝
    SHEQU_AT_YUANBAO("40");

    private String name;

    AdScene(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }

    /**
     * Matching uses that code, not the constant name: "21" yields HANGQING_HANGQING_TAB, while
     * "HANGQING_HANGQING_TAB" yields null. Null or unmatched input also returns null.
     */
    public static AdScene fromString(String value) {
        try {
            if (AdScene.values() != null) {
                for (AdScene scene : AdScene.values()) {
                    if (scene.toString().equals(value)) {
                        return scene;
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }
}
