/*
 * Parsed fund profile response. Its data bundles the name, basic info, split and dividend
 * histories, three running-fee rates, the manager list and the tracked index.
 */
package com.tencent.portfolio.stockdetails.fj.data.profile;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.util.List;

public class FjProfileData extends TPJSONModelBase {
    public DataBean data;

    public static class DataBean {
        public String name;
        public FjProfileSplitList split;
        public FjProfileInfoBean info;
        public FjProfileDividedList dividend;
        public FjProfileRunningInterval running_interval;
        public List<FjProfileManagerListItem> manager;
        public FjProfileTrackingIndex tracking_index;
    }
}
