/*
 * One package entry from the JSON list, with every field kept as a string.
 */
package com.example.funcshymodule.packagemanage;

public class SHYPackageItemData {
    public String id;
    public String appid;
    public String url;
    public String checksum;
    public String opportunity;
}
