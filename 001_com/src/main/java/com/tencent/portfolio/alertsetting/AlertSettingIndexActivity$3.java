/*
 * Checks the price-alert inputs when the view is clicked and submits the settings only if every
 * check passes. It first resets the rise-price view and the option views, and refreshes the latest
 * price from the title info. It then reads the rise, fall and day-rise fields, using -1 as the
 * value for "not entered". The checks run in a fixed order, and the first one that fails shows a
 * message, focuses the field and returns. Checks against the latest price run only when that price
 * is non-zero, and the static flags in AlertSettingOptionHelper can stop the click with a confirm
 * dialog instead of submitting.
 */
package com.tencent.portfolio.alertSetting;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.alertSetting.request.AlertSettingTitleItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

class AlertSettingIndexActivity$3
  implements View.OnClickListener
{
  /**
   * Enclosing activity; every view, price string and action used below is read from it.
   */
  final AlertSettingIndexActivity activity;

  AlertSettingIndexActivity$3(AlertSettingIndexActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.mRisePriceView.resetState();
    AlertSettingOptionHelper.resetOptions(this.activity.mOptionsView);
    if ((this.activity.mTitleInfo != null) && (this.activity.mTitleInfo.getTitleItem() != null))
    {
      // Index 1 of the title item list holds the latest price, so this assumes at least two items.
      // Without title info, the previously stored mLatestPrice is kept.
      this.activity.mLatestPrice = ((AlertSettingTitleItem)this.activity.mTitleInfo.getTitleItem().get(1)).getTitleContent();
    }
    double latestPrice = TPDouble.parseDouble(this.activity.mLatestPrice);
    // -1 marks a value that was not entered
    double risePrice = -1.0D;
    double fallPrice = -1.0D;
    double dayRise = -1.0D;
    String riseText = this.activity.mRisePriceEdit.getText().toString();
    if (riseText.length() > 0) {
      risePrice = TPDouble.parseDouble(riseText);
    } else {
      // An empty rise field keeps -1, so the "== 0" checks below never fire for it.
      AlertSettingOptionHelper.setRiseOptionChecked(this.activity.mRisePriceView, false);
    }
    String fallText = this.activity.mFallPriceEdit.getText().toString();
    if (fallText.length() > 0) {
      fallPrice = TPDouble.parseDouble(fallText);
    } else {
      AlertSettingOptionHelper.setFallOptionChecked(this.activity.mFallPriceView, false);
    }
    String dayRiseText = this.activity.mDayRiseEdit.getText().toString();
    if (AlertSettingOptionHelper.sDayRiseChecked)
    {
      if (dayRiseText.length() == 0) {
        AlertSettingOptionHelper.setDayRiseOptionChecked(this.activity.mDayRiseView, false);
      }
      if (dayRiseText.length() > 0) {
        dayRise = TPDouble.parseDouble(dayRiseText);
      }
    }
    // Example: rise "0", fall "5", rise required: the rise error is shown here. Rise "0" with fall
    // "0" skips this check and goes on to the combined check.
    if ((risePrice == 0.0D) && (fallPrice != 0.0D) && (this.activity.mRisePriceView.required))
    {
      this.activity.showInputError("上涨目标价输入无效");
      this.activity.mRisePriceView.requestFocus();
      this.activity.mRisePriceView.setErrorColor(SkinResourcesUtils.getColor(2131492937));
      return;
    }
    // When the rise field is required and also zero, this check is skipped and the combined check
    // reports both fields.
    if ((fallPrice == 0.0D) && ((risePrice != 0.0D) || (!this.activity.mRisePriceView.required)) && (this.activity.mFallPriceView.required))
    {
      this.activity.showInputError("下跌目标价输入无效");
      this.activity.mFallPriceView.requestFocus();
      this.activity.mFallPriceView.setErrorColor(SkinResourcesUtils.getColor(2131492937));
      return;
    }
    // This can fire only when the latest price parsed as zero, because the comparisons further
    // down run only for a non-zero latest price.
    if ((fallPrice > latestPrice) && (latestPrice == 0.0D) && (this.activity.mFallPriceView.required))
    {
      this.activity.showInputError("下跌目标价高于最新价");
      this.activity.mFallPriceView.requestFocus();
      this.activity.mFallPriceView.setErrorColor(SkinResourcesUtils.getColor(2131492937));
      return;
    }
    // Example: rise "0", fall "0", both required: the two single-field checks are skipped, and
    // both views get the error color here.
    if ((fallPrice == 0.0D) && (risePrice == 0.0D) && (this.activity.mFallPriceView.required) && (this.activity.mRisePriceView.required))
    {
      this.activity.showInputError("目标价输入无效");
      this.activity.mRisePriceView.requestFocus();
      this.activity.mRisePriceView.setErrorColor(SkinResourcesUtils.getColor(2131492937));
      this.activity.mFallPriceView.setErrorColor(SkinResourcesUtils.getColor(2131492937));
      return;
    }
    if ((dayRise == 0.0D) && (this.activity.mDayRiseView.required))
    {
      this.activity.showInputError("日涨幅输入无效");
      this.activity.mDayRiseView.requestFocus();
      this.activity.mDayRiseView.setErrorColor(SkinResourcesUtils.getColor(2131492937));
      return;
    }
    // When the latest price is 0, every comparison below is skipped and the settings go straight
    // to submission.
    if (latestPrice != 0.0D)
    {
      try
      {
        // Both targets are on the wrong side at once. Example: latest 10, rise 9, fall 11 gives
        // this combined message rather than the rise-only one.
        if ((risePrice > 0.0D) && (fallPrice > 0.0D) && (this.activity.mRisePriceView.required) && (this.activity.mFallPriceView.required) && (risePrice < latestPrice) && (fallPrice > latestPrice))
        {
          this.activity.mRisePriceEdit.requestFocus();
          this.activity.mRisePriceEdit.setSelection(riseText.length());
          TPToast.showToast((ViewGroup)this.activity.mRisePriceView.getRootView(), "目标价有误", 2.0F, -3);
          return;
        }
        // Example: latest 10, rise 9.5: stops here and puts the cursor at the end of the rise
        // text.
        if ((risePrice < latestPrice) && (this.activity.mRisePriceView.required))
        {
          this.activity.mRisePriceEdit.requestFocus();
          this.activity.mRisePriceEdit.setSelection(riseText.length());
          TPToast.showToast((ViewGroup)this.activity.mRisePriceView.getRootView(), "上涨目标价应高于当前价", 2.0F, -3);
          return;
        }
        if ((fallPrice > latestPrice) && (this.activity.mFallPriceView.required))
        {
          this.activity.mFallPriceEdit.requestFocus();
          this.activity.mFallPriceEdit.setSelection(fallText.length());
          TPToast.showToast((ViewGroup)this.activity.mFallPriceView.getRootView(), "下跌目标价应低于当前价", 2.0F, -3);
          return;
        }
        // Returns without submitting, so whether the settings are submitted is left to the confirm
        // dialog.
        if ((AlertSettingOptionHelper.sRisePriceFarFromLatest) && (risePrice != 0.0D) && (this.activity.mRisePriceView.required))
        {
          this.activity.showConfirmDialog("目标价远离最新价，继续？");
          this.activity.mRisePriceEdit.requestFocus();
          this.activity.mRisePriceEdit.setSelection(riseText.length());
          return;
        }
        if ((AlertSettingOptionHelper.sFallPriceFarFromLatest) && (fallPrice != 0.0D) && (this.activity.mFallPriceView.required))
        {
          this.activity.showConfirmDialog("目标价远离最新价，继续？");
          this.activity.mFallPriceEdit.requestFocus();
          this.activity.mFallPriceEdit.setSelection(fallText.length());
          return;
        }
      }
      catch (Exception exception)
      {
        // Any exception thrown by the comparisons above ends here. The toast needs the rise view
        // for its root, and submission is skipped either way.
        if (this.activity.mRisePriceView != null)
        {
          TPToast.showToast((ViewGroup)this.activity.mRisePriceView.getRootView(), "数据合法性校验发生异常", 2.0F, -3);
        }
        return;
      }
    }
    // Reached only after every check passes. Settings are collected before they are submitted.
    this.activity.collectSettings();
    this.activity.submitSettings();
  }
}
