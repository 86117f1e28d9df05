/*
 * JSON model for the community hot list response, whose data holds a rank time plus separate
 * comment and friends lists of ranked items.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.ArrayList;

public class HotBangCommunityDataBean extends TPJSONModelBase {

    public DataBean data;

    public static class DataBean {

        public String rankTime;
        public ArrayList<HotBangDataItemBean> comment_list;
        public ArrayList<HotBangDataItemBean> friends_list;

    }
}
