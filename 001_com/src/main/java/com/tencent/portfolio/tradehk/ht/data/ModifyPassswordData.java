/*
 * Holds the Gson-parsed reply to a password change, which carries a code, a message and a new
 * token.
 */
package com.tencent.portfolio.tradehk.ht.data;

public class ModifyPassswordData {
    public String code;
    public String message;
    public String token;

    @Override
    public String toString() {
        return "ModifyPassswordData [msg=" + this.message + ", code=" + this.code + ", token=" + this.token + "]";
    }
}
