/*
 * Holds the Gson-parsed logout reply, with only a code and a message.
 */
package com.tencent.portfolio.tradehk.ht.data;

public class LogoutData {
    public String code;
    public String message;

    @Override
    public String toString() {
        return "LogoutData [msg=" + this.message + ", code=" + this.code + "]";
    }
}
