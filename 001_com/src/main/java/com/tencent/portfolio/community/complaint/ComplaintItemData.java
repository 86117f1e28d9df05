/*
 * Serializable cell data for one complaint panel entry, with every field starting empty or false.
 */
package com.tencent.portfolio.community.complaint;

import java.io.Serializable;

/**
 * 社区投诉分享面板的cell数据
 *
 */
public class ComplaintItemData implements Serializable {
    public String title = "";
    public boolean enableforward = false;
    public String clickEvent = "";
}
