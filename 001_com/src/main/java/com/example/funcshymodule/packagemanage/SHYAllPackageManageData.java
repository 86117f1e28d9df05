/*
 * JSON model whose data field holds the list of package items.
 */
package com.example.funcshymodule.packagemanage;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class SHYAllPackageManageData extends TPJSONModelBase {
    List<SHYPackageItemData> data;
}
