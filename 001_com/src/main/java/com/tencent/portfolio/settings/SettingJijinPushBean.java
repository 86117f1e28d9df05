/*
 * Plain data holder of three public string fields, with no methods or logic.
 */
package com.tencent.portfolio.settings;

public class SettingJijinPushBean {
    public String grayStatus;
    public String retCode;
    public String retMsg;
}
