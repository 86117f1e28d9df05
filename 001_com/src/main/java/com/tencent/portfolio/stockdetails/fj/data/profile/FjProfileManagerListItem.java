/*
 * One manager entry; unlike the nested variant, work_rate here is a TNumber.
 */
package com.tencent.portfolio.stockdetails.fj.data.profile;

import com.tencent.portfolio.common.data.TNumber;

public class FjProfileManagerListItem {
    public String name;
    public String avatar;
    public String desc;
    public TNumber work_rate;
    public String acc_work_time;
}
