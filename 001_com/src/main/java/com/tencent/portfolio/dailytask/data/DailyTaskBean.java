/*
 * Holds one daily task's settings as strings plus its toast configs; done defaults to "1" when
 * nothing assigns it.
 */
package com.tencent.portfolio.dailytask.data;

import java.util.List;

public class DailyTaskBean {
    public String back_url;//逛行情的url
    public String desc;
    public String act_id;
    public String tid;
    public String bar_text;//banner header text
    public String is_show_toast;   //是否金额变化toast提示
    public List<ToastConfig> task_map;  //金额变化文案入参
    public String actid;

    public String time_range;
    public String is_Show;

    public String task_ticket;
    public String done = "1";//是否完成
}
