/*
 * One questionnaire topic built by GetProblemsRequest; options starts as an empty mutable list, so
 * the parser can append options without a null check.
 */
package com.tencent.portfolio.tradex.hs.account.data;

import java.util.ArrayList;
import java.util.List;

public class QuestionInfoData {
    public String  paperId;        //问卷编号
    public String  paperName;
    public String  topicNo;        //题目编号
    public String  topicName;      //题目名称
    public String  topicType;      //(1:单选项),(2:多选项),(3:判断项)
    public String  topicAnswer;    //题目答案
    public String  orderNo;        //排序号
    public List<QuestionOptionData> options = new ArrayList<>();  //对应题目选项
}
