/*
 * One share copy variant from a jval entry, kept only with both titles.
 */
package com.tencent.portfolio.wuji.share.json;

public class ShareBean {


    public String maintitle; //主标题

    public String subtitle; //副标题
}
