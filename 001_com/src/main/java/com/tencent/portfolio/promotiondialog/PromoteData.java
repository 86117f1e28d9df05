/*
 * Serializable holder of five public string fields for a promotion entry, with a toString that
 * prints all five on one line.
 */
package com.tencent.portfolio.promotiondialog;

import java.io.Serializable;

public class PromoteData
  implements Serializable
{
  public String mId;
  public String mImgUrl;
  public String mStatus;
  public String mTarget;
  public String mType;
  
  @Override
  public String toString()
  {
    return "mId: " + this.mId + " mStatus: " + this.mStatus + " mImgUrl: " + this.mImgUrl + " mTarget: " + this.mTarget + " Type: " + this.mType;
  }
}
