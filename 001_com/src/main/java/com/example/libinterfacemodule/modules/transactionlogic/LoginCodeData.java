package com.example.libinterfacemodule.modules.transactionlogic;

/**
 * Fields returned by a login code request.
 */
public class LoginCodeData {
    public String loginCode;
    public String account;
    public String sessionId;
    public String token;
    /** The code's lifetime as the server's "expires_in" gives it. */
    public String expiresIn;
}
