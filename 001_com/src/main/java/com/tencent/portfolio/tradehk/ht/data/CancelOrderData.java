/*
 * Holds the Gson-parsed logout-style reply to a cancel request, with only a code and a message.
 */
package com.tencent.portfolio.tradehk.ht.data;

public class CancelOrderData {
    public String code;
    public String message;

    @Override
    public String toString() {
        return "CancelOrderData [msg=" + this.message + ", code=" + this.code + "]";
    }
}
