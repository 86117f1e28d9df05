/*
 * Gson model for a subscribe reply, mapping `retcode` and `retmsg`.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import com.google.gson.annotations.SerializedName;

public class CStockDetailPromotionSubscribeBean  {

    @SerializedName("retcode")
    public int mCode = -1;

    @SerializedName("retmsg")
    public String mMsg = "";

}
