/*
 * Holds one notification's title, content, type and post fields; toString prints all five on one
 * line.
 */
package com.tencent.portfolio.social.data;

public class StockRssNotiItem {
    public String content;
    public String postContent;
    public String postType;
    public String title;
    public int type;

    public StockRssNotiItem() {
    }

    @Override
    public String toString() {
        return "title:" + this.title + ", content:" + this.content + ", type:" + this.type + ", post_type:" + this.postType + ", post_content:" + this.postContent;
    }
}
