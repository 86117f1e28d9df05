/*
 * Serializable ad record for the news page. Every field is a string left null until set.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

/**
 * 资讯页面的广告数据对象
 */
public class NewsAdInfo implements Serializable
{

    private static final long serialVersionUID = 660411164477488872L;
    public String mType;            //广告类型标识
    public String mTitle;           //广告标题
    public String mImgUrl;          //广告图片地址
    public String mNavTitle;        //导航标题
    public String mAdUrl;           //广告链接地址
    public String mLocation;        //广告位
    /**
     * Start and end times are kept as raw strings, with no parsing here.
     */
    public String starttime;
    public String endtime;
}
