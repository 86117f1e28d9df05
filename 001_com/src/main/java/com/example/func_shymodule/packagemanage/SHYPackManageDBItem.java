/*
 * Plain record of one stored package, with four public string fields and no checks, so any field
 * may be null.
 */
package com.example.func_shymodule.packagemanage;

/**
 * 存入数据库的小程序具体内容
 */
public class SHYPackManageDBItem {
    public String name; //Appid
    public String versioncode; //当前版本号
    public String opportunity; //更新时机
    public String path; //包路径

    /**
     * Each key below matches one field above by name and order, so keep the two lists in step.
     */
    public static final String SHY_PACKAGEMANAGE_PACKAGE_NAME = "shy_packagemanage_package_name";
    public static final String SHY_PACKAGEMANAGE_PACKAGE_VERSIONCODE = "shy_packagemanage_package_versioncode";
    public static final String SHY_PACKAGEMANAGE_PACKAGE_OPPORTUNITY = "shy_packagemanage_package_opportunity";
    public static final String SHY_PACKAGEMANAGE_PACKAGE_PATH = "shy_packagemanage_package_path";
}
