/*
 * A plain holder that the callers fill; only getHeadText derives a value from it.
 */
package com.tencent.portfolio.searchbox.data;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

/*
搜索结果中的单个基金经理
 */
public class SearchFundManagerData {
    public String id; // 基金经理 id, 打开档案页用
    public String name; // 姓名
    public String workTime; // 从业时间
    public String headImageUrl; // 头像地址
    public ArrayList<BaseStockData> fundList; // 管理的基金

    /**
     * 头像未加载出来时显示的文字: 姓名的第一个字
     */
    public String getHeadText() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // substring(0, 1) takes the first UTF-16 unit, e.g. 张三 gives 张; the empty check above
        // keeps it from going out of range.
        return name.substring(0, 1);
    }
}
