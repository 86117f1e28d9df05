/*
 * Focus listener for the up-price field. On each focus change it marks the field as touched and
 * then passes the event to AlertSettingOptionHelper.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;

class AlertSettingUSGPActivity$4
  implements View.OnFocusChangeListener
{
  final AlertSettingUSGPActivity activity;

  AlertSettingUSGPActivity$4(AlertSettingUSGPActivity paramAlertSettingUSGPActivity)
  {
    this.activity = paramAlertSettingUSGPActivity;
  }
  
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    this.activity.upPriceTouched = true;
    // latestPrice is read at each event rather than captured when the listener is built.
    AlertSettingOptionHelper.onUpPriceFocusChange(paramView, paramBoolean, this.activity.upPriceInput, this.activity.latestPrice, this.activity.upPriceText);
  }
}
