package com.tencent.mtt.log.plugin.useraction;

/**
 * One user action: what was done, on which view class, and the text the view showed.
 */
public class UserActionRecord {
    public String action;
    public String className;
    public String text;
}
