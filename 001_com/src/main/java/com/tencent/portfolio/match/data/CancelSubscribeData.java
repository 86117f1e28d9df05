/*
 * Result of a successful subscription cancel, filled from the reply's code, data and msg fields.
 */
package com.tencent.portfolio.match.data;

public class CancelSubscribeData {
    public int code;
    public String data;
    public String msg;

}
