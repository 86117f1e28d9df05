package com.tencent.portfolio.tradex.hs.account.data;

/**
 * Score and flags stay strings; parse before summing scores.
 */
public class QuestionOptionData {
    public String  isDefaultValue; //是否默认值(默认为 0，1 表示默认)
    public String  topicOptionName;//选项描述
    public String  topicOptionNo;  //选项值
    public String  topicOptionScore;//选项分数
}
