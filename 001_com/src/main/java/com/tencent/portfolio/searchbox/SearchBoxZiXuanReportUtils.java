/*
 * Sends two analytics events through MDMG's report component for the add button on search results:
 * one when a batch of rows has been viewed and one when a row's add button is clicked. Each event
 * carries a channel id picked by an int type, and type -1 suppresses the event.
 */
package com.tencent.portfolio.searchbox;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.List;

public class SearchBoxZiXuanReportUtils {

    public static void reportAddButtonBrowse(List<String> stockList, List<String> positionList, List<String> hasAddList, int type) {
        if (type == -1) {
            return;
        }

        MDMG.getBossReportComponent().reportEvent(
                "jichu.sousuoye.stock_add_btn_brow",
                "fchannel_id_fm_i",
                getChannelId(type),
                "stocklist",
                joinList(stockList),
                "positionlist",
                joinList(positionList),
                "hasaddlist",
                joinList(hasAddList)
        );
    }

    /**
     * A null stock or type -1 sends nothing; position goes out as its decimal string.
     */
    public static void reportAddButtonClick(BaseStockData baseStockData, int type, int position) {
        if (baseStockData == null
                || type == -1) {
            return;
        }

        MDMG.getBossReportComponent().reportEvent(
                "jichu.sousuoye.stock_btn_add",
                "fchannel_id_fm_i",
                getChannelId(type),
                "stocklist",
                baseStockData.getStockCodeStr(),
                "positionlist",
                position + ""
        );
    }

    /**
     * Joins with commas by adding a comma after every element and cutting off the last one, so
     * ["a", "b"] builds "a,b," and returns "a,b". A null or empty list returns "" before the
     * substring, whose end index would otherwise be -1.
     */
    private static String joinList(List<String> list) {
        if (list == null || list.size() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s);
            sb.append(",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * 根据类型获取上报的渠道id
     *
     * @param type 类型
     * @return 渠道id，未知类型返回空串
     */
    private static String getChannelId(int type) {
        // Types 1 to 4 map to fixed ids. Any other type that reaches here, such as 0 or 5, still
        // sends its event, with an empty channel id.
        switch (type) {
            case 1:
                return "IOi00p000l076";
            case 2:
                return "IA600p000l076";
            case 3:
                return "ICs00p000l076";
            case 4:
                return "Iax00p000l076";
            default:
                return "";
        }
    }
}
