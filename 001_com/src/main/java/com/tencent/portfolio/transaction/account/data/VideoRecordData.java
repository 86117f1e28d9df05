/*
 * Plain holder of two public string fields, both null until assigned.
 */
package com.tencent.portfolio.transaction.account.data;

public class VideoRecordData {
    public String mDuration;
    public String mVeriCode;
}
