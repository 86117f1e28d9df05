/*
 * Result of a questionnaire submission; each field starts as an empty string, not null.
 */
package com.tencent.portfolio.tradex.hs.account.data;

public class AnswerResultData {
    public String lastId = "";
    public String totalScore = "";
    public String riskName = "";
    public String riskLevel = "";
    public String riskNotice = "";
}
