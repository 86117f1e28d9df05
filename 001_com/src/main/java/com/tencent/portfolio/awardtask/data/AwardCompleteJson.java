/*
 * A serializable completion response holding the return code and message, the reward fields and a
 * list of nested package rewards.
 */
package com.tencent.portfolio.awardtask.data;

import java.io.Serializable;
import java.util.List;

public class AwardCompleteJson implements Serializable {
    public String retcode;
    public String retmsg;
    public String first;
    public String reward_type;
    public String reward_value;
    public String reward_desc;
    public List<ComplexAwardBean> reward_package;
}
