/*
 * Gson model that holds the upgradeState text from an upgrade reply, with getter, setter and
 * toString.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;

public class UpgradeOpeData
{
  /**
   * Null when the key is absent from the JSON.
   */
  @SerializedName("upgradeState")
  private String upgradeState;
  
  public UpgradeOpeData() {}
  
  public String getUpgradeState()
  {
    return this.upgradeState;
  }
  
  public void setUpgradeState(String paramString)
  {
    this.upgradeState = paramString;
  }
  
  public String toString()
  {
    return "UpgradeOpeData{upgradeState='" + this.upgradeState + '\'' + '}';
  }
}
