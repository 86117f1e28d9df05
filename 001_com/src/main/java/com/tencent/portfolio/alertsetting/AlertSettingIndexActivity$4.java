/*
 * On any focus change, gained or lost, this marks the rise-price field as touched. It then passes
 * the event to the helper with the rise view, the latest price and the edit field.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingIndexActivity$4
  implements View.OnFocusChangeListener
{
  final AlertSettingIndexActivity activity;

  AlertSettingIndexActivity$4(AlertSettingIndexActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    this.activity.mRisePriceTouched = true;
    AlertSettingOptionHelper.onRisePriceFocusChange(view, hasFocus, this.activity.mRisePriceView, this.activity.mLatestPrice, this.activity.mRisePriceEdit);
  }
}
