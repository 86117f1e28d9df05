/*
 * Gson response model whose "data" object is read into a WXSdkTicketData.
 */
package com.tencent.portfolio.publicservice.login;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.connect.TPJSONModelBase;

public class WXSdkTicketJsonModel extends TPJSONModelBase {

    @SerializedName("data")
    public WXSdkTicketData mWXSdkTicketData;
}
