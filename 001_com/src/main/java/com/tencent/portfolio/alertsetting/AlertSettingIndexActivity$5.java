/*
 * On any focus change, gained or lost, this marks the fall-price field as touched. It then passes
 * the event to the helper with the fall view, the latest price and the edit field.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingIndexActivity$5
  implements View.OnFocusChangeListener
{
  final AlertSettingIndexActivity activity;

  AlertSettingIndexActivity$5(AlertSettingIndexActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    this.activity.mFallPriceTouched = true;
    AlertSettingOptionHelper.onFallPriceFocusChange(view, hasFocus, this.activity.mFallPriceView, this.activity.mLatestPrice, this.activity.mFallPriceEdit);
  }
}
