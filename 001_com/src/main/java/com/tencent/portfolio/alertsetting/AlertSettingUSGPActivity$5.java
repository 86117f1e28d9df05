/*
 * Focus listener for the down-price field. On each focus change it marks the field as touched and
 * then passes the event to AlertSettingOptionHelper.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingUSGPActivity$5
  implements View.OnFocusChangeListener
{
  final AlertSettingUSGPActivity activity;

  AlertSettingUSGPActivity$5(AlertSettingUSGPActivity paramAlertSettingUSGPActivity)
  {
    this.activity = paramAlertSettingUSGPActivity;
  }
  
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    this.activity.downPriceTouched = true;
    // latestPrice is read at each event rather than captured when the listener is built.
    AlertSettingOptionHelper.onDownPriceFocusChange(paramView, paramBoolean, this.activity.downPriceInput, this.activity.latestPrice, this.activity.downPriceText);
  }
}
