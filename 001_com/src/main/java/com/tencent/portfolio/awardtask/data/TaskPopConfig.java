/*
 * Bubble settings keyed by page and element. count_down and hold_second are strings that tasks
 * parse into seconds.
 */
package com.tencent.portfolio.awardtask.data;

public class TaskPopConfig {
    public String actid;
    public String tid;
    public String current_index;
    public String locate_ele;
    public String text;
    public String share_tid_stat;//是否上报分享归因linkid
    public String count_down;//倒计时时间
    public String hold_second;//倒计时结束后，展示文案的时间
    public String countDownText;//倒计时文案
}
