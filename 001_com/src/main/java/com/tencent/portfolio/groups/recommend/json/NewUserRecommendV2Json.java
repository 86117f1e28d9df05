/*
 * Return code, message and a list of typed stock groups.
 */
package com.tencent.portfolio.groups.recommend.json;

import java.util.List;

public class NewUserRecommendV2Json {

    public String retcode;
    public String retmsg;
    public List<RecommendTypeV2> data;
}
