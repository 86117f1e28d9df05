/*
 * Serializable record of one news detail: id, title, time, type, body text, link and PDF.
 */
package com.tencent.portfolio.news2.data;

import java.io.Serializable;

public class CNewsDetailFileData implements Serializable {

    public String id;

    public String mTitle; //新闻标题
    public String mTime; //新闻时间
    public String mType;
    public String mDetail; //新闻详情
    public String mUrl; //新闻链接
    public String mPdf; //新闻Pdf
}
