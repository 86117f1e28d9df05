/*
 * Holds a reply with a status code, a message and one package's url and id.
 */
package com.example.func_shymodule.packagemanage;

public class SHYPackageManageData {

    public int code;
    public String msg;
    public packageItemData data;

    /**
     * 每个包的实例对象封装类
     */
    public static class packageItemData {

        public String url;
        public String id;

    }
}
