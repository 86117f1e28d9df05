/*
 * Click handler that checks the up-price, down-price and daily-rise inputs against the latest
 * price and, if they pass, saves the settings and closes the page. It first resets the up input
 * and calls AlertSettingOptionHelper.prepareValidation. It then takes the latest price from the
 * adapter's title items when they exist and parses each field. An ordered chain of checks follows,
 * and the first failure shows an error or toast, focuses the offending field and returns. Only
 * when nothing stops the chain are saveSettings and then finishPage called.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.alertSetting.request.AlertSettingTitleItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

class AlertSettingUSGPActivity$3
  implements View.OnClickListener
{
  /**
   * Owning activity; every input, text field, price and action this handler uses is read from it.
   */
  final AlertSettingUSGPActivity activity;

  AlertSettingUSGPActivity$3(AlertSettingUSGPActivity paramAlertSettingUSGPActivity)
  {
    this.activity = paramAlertSettingUSGPActivity;
  }
  
  public void onClick(View paramView)
  {
    // Runs before any field is read, so each click validates from a freshly reset up-input state.
    this.activity.upPriceInput.reset();
    AlertSettingOptionHelper.prepareValidation(this.activity.settingData);
    // the latest price is shown as the second title item
    if ((this.activity.settingAdapter != null) && (this.activity.settingAdapter.getTitleItem() != null)) {
      this.activity.latestPrice = ((AlertSettingTitleItem)this.activity.settingAdapter.getTitleItem().get(1)).getTitleContent();
    }
    // If the adapter or its title items are null, latestPrice keeps its earlier value; a zero here
    // skips the range checks further down.
    double d1 = TPDouble.parseDouble(this.activity.latestPrice);
    // -1 marks a field left empty; 0 therefore means the typed text parsed to zero, which the
    // checks below treat as invalid.
    double d2 = -1.0D;
    double d4 = -1.0D;
    double d3 = -1.0D;
    String upStr = this.activity.upPriceText.getText().toString();
    if (upStr.length() > 0)
    {
      d2 = TPDouble.parseDouble(upStr);
    }
    else
    {
      // An empty field is handed to the helper with false and keeps its -1 value.
      AlertSettingOptionHelper.setUpPriceState(this.activity.upPriceInput, false);
    }
    String str = this.activity.downPriceText.getText().toString();
    if (str.length() > 0)
    {
      d4 = TPDouble.parseDouble(str);
    }
    else
    {
      AlertSettingOptionHelper.setDownPriceState(this.activity.downPriceInput, false);
    }
    String dailyStr = this.activity.dailyRiseText.getText().toString();
    // The daily rise field gets the same empty-field treatment as the two price fields.
    if (dailyStr.length() == 0) {
      AlertSettingOptionHelper.setDailyRiseState(this.activity.dailyRiseInput, false);
    }
    if (dailyStr.length() > 0) {
      d3 = TPDouble.parseDouble(dailyStr);
    }
    // The else-if chain stops at the first failing check, which shows an error, focuses the input
    // and recolours its hint. Nothing is saved on failure. Example: up "0", down "5" and up active
    // makes this branch fire.
    if ((d2 == 0.0D) && (d4 != 0.0D) && (this.activity.upPriceInput.isActive))
    {
      this.activity.showError("上涨目标价输入无效");
      this.activity.upPriceInput.requestFocus();
      this.activity.upPriceInput.setHintColor(SkinResourcesUtils.getColor(2131492937));
    }
    else if ((d4 == 0.0D) && ((d2 != 0.0D) || (!this.activity.upPriceInput.isActive)) && (this.activity.downPriceInput.isActive))
    {
      this.activity.showError("下跌目标价输入无效");
      this.activity.downPriceInput.requestFocus();
      this.activity.downPriceInput.setHintColor(SkinResourcesUtils.getColor(2131492937));
    }
    else if ((d4 > d1) && (d1 == 0.0D) && (this.activity.downPriceInput.isActive))
    {
      this.activity.showError("下跌目标价高于最新价");
      this.activity.downPriceInput.requestFocus();
      this.activity.downPriceInput.setHintColor(SkinResourcesUtils.getColor(2131492937));
    }
    else if ((d4 == 0.0D) && (d2 == 0.0D) && (this.activity.downPriceInput.isActive) && (this.activity.upPriceInput.isActive))
    {
      this.activity.showError("目标价输入无效");
      this.activity.upPriceInput.requestFocus();
      this.activity.upPriceInput.setHintColor(SkinResourcesUtils.getColor(2131492937));
      this.activity.downPriceInput.setHintColor(SkinResourcesUtils.getColor(2131492937));
    }
    else if ((d3 == 0.0D) && (this.activity.dailyRiseInput.isActive))
    {
      this.activity.showError("日涨幅输入无效");
      this.activity.dailyRiseInput.requestFocus();
      this.activity.dailyRiseInput.setHintColor(SkinResourcesUtils.getColor(2131492937));
    }
    else
    {
      // With a latest price of 0 the range checks are skipped and the settings are saved directly.
      if (d1 != 0.0D)
      {
        try
        {
          // Example: latest 10, up 9, down 11 with both active puts both targets on the wrong
          // side, so one combined toast is shown instead of two.
          if ((d2 > 0.0D) && (d4 > 0.0D) && (this.activity.upPriceInput.isActive) && (this.activity.downPriceInput.isActive) && (d2 < d1) && (d4 > d1))
          {
            this.activity.upPriceText.requestFocus();
            this.activity.upPriceText.setSelection(upStr.length());
            TPToast.showToast((ViewGroup)this.activity.upPriceInput.getRootView(), "目标价有误", 2.0F, -3);
            return;
          }
          // The target must be strictly above the latest price: up 10 against latest 10 is
          // rejected. The cursor goes to the end of the text.
          if ((d2 <= d1) && (this.activity.upPriceInput.isActive))
          {
            this.activity.upPriceText.requestFocus();
            this.activity.upPriceText.setSelection(upStr.length());
            TPToast.showToast((ViewGroup)this.activity.upPriceInput.getRootView(), "上涨目标价应高于当前价", 2.0F, -3);
            return;
          }
          if ((d4 >= d1) && (this.activity.downPriceInput.isActive))
          {
            this.activity.downPriceText.requestFocus();
            this.activity.downPriceText.setSelection(str.length());
            TPToast.showToast((ViewGroup)this.activity.downPriceInput.getRootView(), "下跌目标价应低于当前价", 2.0F, -3);
            return;
          }
          // The far-price warning runs only after the range checks pass. It opens a confirm dialog
          // and returns without saving here.
          if ((AlertSettingOptionHelper.upFarAlert) && (d2 != 0.0D) && (this.activity.upPriceInput.isActive))
          {
            this.activity.showConfirmDialog("目标价远离最新价，继续？");
            this.activity.upPriceText.requestFocus();
            this.activity.upPriceText.setSelection(upStr.length());
            return;
          }
          if ((AlertSettingOptionHelper.downFarAlert) && (d4 != 0.0D) && (this.activity.downPriceInput.isActive))
          {
            this.activity.showConfirmDialog("目标价远离最新价，继续？");
            this.activity.downPriceText.requestFocus();
            this.activity.downPriceText.setSelection(str.length());
            return;
          }
        }
        catch (Exception localException)
        {
          if (this.activity.upPriceInput != null) {
            TPToast.showToast((ViewGroup)this.activity.upPriceInput.getRootView(), "数据合法性校验发生异常", 2.0F, -3);
          }
          return;
        }
      }
      // Reached when every check passed, or when the latest price is 0.
      this.activity.saveSettings();
      this.activity.finishPage();
    }
  }
}
