/*
 * Holds one hybrid package record as public fields: name, version code, path and opportunity. The
 * four constants name the matching database columns.
 */
package com.tencent.portfolio.hybrid.packagemanage;

/**
 * 混合开发 PackageManage 数据
 */
public class SHYPackManageDBItem {

    public String name;                            //包名称
    public String versioncode;                // 版本号
    public String path;                            //包路径
    /**
     * Stored in the column named by SHY_PACKAGEMANAGE_PACKAGE_OPPORTUNITY.
     */
    public String opportunity;

    //数据库字段
    public static final String SHY_PACKAGEMANAGE_PACKAGE_NAME = "shy_packagemanage_package_name";
    public static final String SHY_PACKAGEMANAGE_PACKAGE_PATH = "shy_packagemanage_package_path";
    public static final String SHY_PACKAGEMANAGE_PACKAGE_VERSIONCODE = "shy_packagemanage_package_versioncode";
    public static final String SHY_PACKAGEMANAGE_PACKAGE_OPPORTUNITY = "shy_packagemanage_package_opportunity";

}
