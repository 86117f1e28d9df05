/*
 * Defines two filter groups for the financial calendar, market and event type, and turns the
 * checked options into a query-string fragment. initItems fills the inherited groups and titles
 * lists. getQueryParams then reads the groups by position, so group 0 must stay the market list
 * and group 1 the type list.
 */
package com.tencent.portfolio.financialcalendar.homePage.sort;

import android.content.Context;
import android.view.View;

import com.tencent.portfolio.financialcalendar.homePage.data.SortItem;

import java.util.ArrayList;

/**
 * 消息日历筛选框管理类
 */
public class StockCalendarSortManager extends SortManager {

    private View contentView;

    public StockCalendarSortManager(Context ctx) {
        super(ctx);
    }

    /**
     * Calls straight through to the view given by setContentView, so that must be called first;
     * with no view set this throws NullPointerException.
     */
    public void setContentVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void initItems() {

        ArrayList<SortItem> marketList = new ArrayList<SortItem>();
        // The first entry of each group is the "all" option, checked by default. getQueryParams
        // skips index 0 and leaves a group out of the query whenever isAllChecked holds for it.
        marketList.add(new SortItem("全部", "0", "market", true));
        marketList.add(new SortItem("沪深", "hs", "market", false));
        marketList.add(new SortItem("港股", "hk", "market", false));
        marketList.add(new SortItem("美股", "us", "market", false));

        groups.add(marketList);

        ArrayList<SortItem> indexList = new ArrayList<SortItem>();
        indexList.add(new SortItem("全部", "0", "type", true));
        indexList.add(new SortItem("财报发布", "cbfb", "type", false));
        indexList.add(new SortItem("分红派息", "fh", "type", false));
        indexList.add(new SortItem("新股发行", "xg", "type", false));
        indexList.add(new SortItem("停复牌", "tfp", "type", false));
        indexList.add(new SortItem("会议", "hy", "type", false));
        indexList.add(new SortItem("限售解禁", "jj", "type", false));
        indexList.add(new SortItem("增发", "zf", "type", false));
        groups.add(indexList);

        titles = new ArrayList<>();
        titles.add("市场");
        titles.add("指标");
    }

    public String getQueryParams() {

        StringBuilder sb = new StringBuilder();
        // Each checked value from index 1 on is appended with a trailing comma, which deleteCharAt
        // then strips. For example, with 沪深 and 港股 checked and types left at all, the result is
        // "&market=hs,hk".
        if (!isAllChecked(groups.get(0))) {
            sb.append("&market=");
            for (int i = 1; i < groups.get(0).size(); i++) {
                if (groups.get(0).get(i).isCheck == true) {
                    sb.append(groups.get(0).get(i).value);
                    sb.append(",");
                }
            }
            sb.deleteCharAt(sb.length() - 1);
        }

        // Adding 财报发布 to that example gives "&market=hs,hk&type=cbfb"; when isAllChecked holds for
        // both groups the result is empty.
        if (!isAllChecked(groups.get(1))) {
            sb.append("&");
            sb.append("type=");
            for (int i = 1; i < groups.get(1).size(); i++) {
                if (groups.get(1).get(i).isCheck == true) {
                    sb.append(groups.get(1).get(i).value);
                    sb.append(",");
                }
            }
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

}
