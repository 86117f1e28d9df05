/*
 * Gson model for the ticket object, filled from its "ticket" field.
 */
package com.tencent.portfolio.publicservice.login;

import com.google.gson.annotations.SerializedName;

public class WXSdkTicketData {

    @SerializedName("ticket")
    public String mSdkTicket;
}
