/*
 * Holds one page of trade history records, the current and total page numbers, and a return and
 * error code, and toString turns them into one log string.
 */
package com.tencent.portfolio.tradehk.boci.data;

import java.util.ArrayList;

public class BOCITradeHistoryData {
    public int curPage;
    public int totalPage;

    public String rtnCode;
    public String errCode;

    public ArrayList<BOCITradeHistoryRecord> recordList;

    /**
     * curPage and totalPage keep the int default of 0, while the codes start empty and the list
     * starts empty.
     */
    public BOCITradeHistoryData() {
        rtnCode = "";
        errCode = "";
        recordList = new ArrayList<>();
    }

    @Override
    public String toString() {
        StringBuilder infoStringBuilder = new StringBuilder();
        infoStringBuilder.append("BOCITradeHistoryData==<");
        infoStringBuilder.append("rtnCode").append(": ").append(rtnCode).append(" ; ");
        infoStringBuilder.append("errCode").append(": ").append(errCode).append(" ; ");
        infoStringBuilder.append("curPage").append(": ").append(curPage).append(" ; ");
        infoStringBuilder.append("totalPage").append(": ").append(totalPage).append(" ; ");
        infoStringBuilder.append("recordList").append(": 总数： ");
        // A null list, possible because the field is public, leaves out the count and the records.
        if(recordList != null) {
            infoStringBuilder.append(recordList.size()).append(" ; ");
            int index = 0;
            for(BOCITradeHistoryRecord itemInfo : recordList) {
                // The index counts from 0 within this object's list only, so it does not give a
                // record's position across pages.
                infoStringBuilder.append("第" + index);
                infoStringBuilder.append(": ").append(itemInfo);
                index++;
            }
        }
        return infoStringBuilder.append(">==").toString();
    }
}
