/*
 * Holds a response code, a message and one package entry as public fields.
 */
package com.tencent.portfolio.hybrid.packagemanage;

public class SHYPackageManageData {
    public int code;
    public SHYPackageManageData$packageItemData data;
    public String msg;
}
