/*
 * Holds a return code, an error code and a list of BOCIOrderStatusAndDetail items, and toString
 * turns all of them into one log string.
 */
package com.tencent.portfolio.tradehk.boci.data;

import java.util.ArrayList;

public class BOCIOrderStatusData {
    public String rtnCode;
    public String errCode;
    public ArrayList<BOCIOrderStatusAndDetail> orderStatusDataList;

    /**
     * Both codes start as empty strings and the list starts empty, so a new instance holds no null
     * here.
     */
    public BOCIOrderStatusData() {
        rtnCode = "";
        errCode = "";
        orderStatusDataList = new ArrayList<>();
    }

    @Override
    public String toString() {
        StringBuilder infoStringBuilder = new StringBuilder();
        infoStringBuilder.append("BOCIOrderStatusData==<");
        infoStringBuilder.append("rtnCode").append(": ").append(rtnCode).append(" ; ");
        infoStringBuilder.append("errCode").append(": ").append(errCode).append(" ; ");
        infoStringBuilder.append("orderStatusDataList").append(": 总数： ");
        // The field is public and may be set to null; in that case the count and items are left
        // out, and the text ends right after the label.
        if(orderStatusDataList != null) {
            infoStringBuilder.append(orderStatusDataList.size()).append(" ; ");
            int index = 0;
            for(BOCIOrderStatusAndDetail itemInfo : orderStatusDataList) {
                // Each item is prefixed by its zero-based position, e.g. two items print as 第0: …
                // 第1: … with no separator between them.
                infoStringBuilder.append("第" + index);
                infoStringBuilder.append(": ").append(itemInfo);
                index++;
            }
        }
        return infoStringBuilder.append(">==").toString();
    }
}
