/*
 * Pairs a verification code with a duration, both kept as strings.
 */
package com.tencent.portfolio.tradex.hs.account.data;

public class VideoRecordData {
    public String mVeriCode;
    public String mDuration;
}
