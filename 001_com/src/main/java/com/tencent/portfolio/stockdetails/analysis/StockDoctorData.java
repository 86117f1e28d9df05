/*
 * Holds one parsed analysis result. isEmpty reports true only when score is 0, analysisLevel,
 * zsSummary and zdSummary are each blank or "--", and all three detail lists are empty;
 * percentText and tradeText are not checked.
 */
package com.tencent.portfolio.stockdetails.analysis;

import android.text.TextUtils;

import java.util.ArrayList;

public class StockDoctorData
{
  public String analysisLevel;
  public String percentText;
  public int score = 0;
  public String tradeText;
  public String zdSummary;
  public ArrayList<String> zdDetails = new ArrayList();
  public String zsSummary;
  public ArrayList<String> zsDetails = new ArrayList();
  public ArrayList<String> ldDetails = new ArrayList();
  
  public boolean isEmpty()
  {
    // analysisLevel, zsSummary and zdSummary must be non-null here, because trim() is called on
    // each of them.
    return (this.score == 0) && ((TextUtils.isEmpty(this.analysisLevel.trim())) || ("--".equals(this.analysisLevel))) && (this.ldDetails.size() == 0) && ((TextUtils.isEmpty(this.zsSummary.trim())) || ("--".equals(this.zsSummary))) && (this.zsDetails.size() == 0) && ((TextUtils.isEmpty(this.zdSummary.trim())) || ("--".equals(this.zdSummary))) && (this.zdDetails.size() == 0);
  }
}
