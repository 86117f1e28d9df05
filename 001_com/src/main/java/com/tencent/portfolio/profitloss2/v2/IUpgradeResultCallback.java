/*
 * Callback pair for an upgrade request: onSuccess gets the parsed UpgradeOpeData, and onFailure
 * gets nothing.
 */
package com.tencent.portfolio.profitloss2.v2;

import com.tencent.portfolio.profitloss2.v2.data.UpgradeOpeData;

public abstract interface IUpgradeResultCallback
{
  public abstract void onFailure();
  
  public abstract void onSuccess(UpgradeOpeData paramUpgradeOpeData);
}
