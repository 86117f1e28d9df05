/*
 * Plain data holder filled by Gson from JSON, with every field a public String named after its
 * JSON key.
 */
package com.tencent.portfolio.stockdetails.historybigevent.data;

import com.google.gson.annotations.SerializedName;

public class BigEventBean {
    public String calendar;
    public String category;
    public String date;
    public String desc;
    public String detail;
    /**
     * Annotated fields read snake_case keys, such as notice_id, instead of their Java names.
     */
    @SerializedName("notice_id")
    public String noticeId;
    @SerializedName("ob_id")
    public String obId;
    @SerializedName("research_id")
    public String researchId;
    public String symbol;
    public String title;
    public String type;
    @SerializedName("type_name")
    public String typename;
}
