/*
 * Data holder for a news article; Gson fills zhaiyao from the JSON key abstract, which is a Java
 * keyword and so cannot be a field name.
 */
package com.tencent.portfolio.groups.recommend.json;

import com.google.gson.annotations.SerializedName;

public class RecommendZXYW {
    public String title;
    public int articletype;
    public String time;
    public String source;
    public String id;
    public String image;

    @SerializedName("abstract")
    public String zhaiyao;
}
