/*
 * Holds a recommendation response whose data bean carries a type, an index list, four category
 * lists of recommended items and a new-user flag.
 */
package com.tencent.portfolio.groups.recommend.json;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class NewUserRecommendJson extends TPJSONModelBase {

    public static class DataBean {
        public int type;
        public List<String> index;
        public List<RecommendStock> rmgp;
        public List<RecommendRMTC> rmtc;
        public List<RecommendYQFX> yqfx;
        public List<RecommendZXYW> zxyw;
        /** 1 for a new user (the test's second group), 0 otherwise. */
        public int isNew;
    }

    public DataBean data;
}
