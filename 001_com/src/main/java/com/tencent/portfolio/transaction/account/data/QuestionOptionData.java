/*
 * Plain holder of four public string fields for a question option, each null until assigned.
 */
package com.tencent.portfolio.transaction.account.data;

public class QuestionOptionData {
    public String is_default_value;
    public String topic_option_name;
    public String topic_option_no;
    public String topic_option_score;
}
