/*
 * Activity payload with text fields, black and white image URLs, and the bitmaps that
 * SearchHuodongManager loads from those URLs.
 */
package com.tencent.portfolio.searchbox;

import android.graphics.Bitmap;

public class SearchHuodongDataBean$DataBean {
    public String img_b;
    public String img_w;
    public Bitmap imgData_b;
    public Bitmap imgData_w;
    public String topicid;
    public String title;
    public String url;
    public String id;
}
