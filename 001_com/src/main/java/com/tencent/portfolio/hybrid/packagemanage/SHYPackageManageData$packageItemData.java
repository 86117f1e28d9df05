/*
 * Holds one package entry's id and url strings as public fields.
 */
package com.tencent.portfolio.hybrid.packagemanage;

class SHYPackageManageData$packageItemData {
    public String id;
    public String url;
}
