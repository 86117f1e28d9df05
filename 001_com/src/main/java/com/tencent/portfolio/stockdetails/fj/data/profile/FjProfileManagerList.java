/*
 * Wraps a list of manager entries, each giving a name, avatar, description, work rate and
 * accumulated work time as strings.
 */
package com.tencent.portfolio.stockdetails.fj.data.profile;

import java.util.List;

public class FjProfileManagerList {

    public List<FjProfileManagerListItem> list;

    public static class FjProfileManagerListItem {
        public String name;
        public String avatar;
        public String desc;
        public String work_rate;
        public String acc_work_time;
    }
}
