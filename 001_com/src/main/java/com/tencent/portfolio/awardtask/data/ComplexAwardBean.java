/*
 * One nested reward in a package, made of a numeric type and a string amount.
 */
package com.tencent.portfolio.awardtask.data;

import java.io.Serializable;

public class ComplexAwardBean implements Serializable {
    public int reward_type;//嵌套的奖励类型
    public String reward_value;//嵌套的奖励数量
}
