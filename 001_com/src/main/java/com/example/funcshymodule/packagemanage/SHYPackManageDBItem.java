/*
 * Column names of the package table, plus the values of one row, all held as strings.
 * getSHYPackageInfo fills three values from a row and takes name from its argument.
 */
package com.example.funcshymodule.packagemanage;

public class SHYPackManageDBItem {
    // 创建数据表的column名
    public static final String SHY_PACKAGEMANAGE_PACKAGE_NAME = "shy_packagemanage_package_name";
    public static final String SHY_PACKAGEMANAGE_PACKAGE_VERSIONCODE = "shy_packagemanage_package_versioncode";
    public static final String SHY_PACKAGEMANAGE_PACKAGE_PATH = "shy_packagemanage_package_path";
    public static final String SHY_PACKAGEMANAGE_PACKAGE_OPPORTUNITY = "shy_packagemanage_package_opportunity";

    public String name;
    public String versioncode;
    public String path;
    public String opportunity;
}
