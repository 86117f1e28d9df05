/*
 * Declares the settings contract other modules use to read and change feature switches: skin
 * choice, chart main- and sub-indicator toggles, news, fund-tab, trade, privacy and mock-trade
 * flags. Many flags come as a boolean getter paired with a void setter for the same feature, while
 * the settings-page switches and a few others are exposed read-only. Skin state is read and
 * written through a Context. Three methods exchange app configuration with a server, and only one
 * of them reports back, through an AppConfigSyncCallback.
 */
package com.example.libinterfacemodule.modules.setting;

import android.content.Context;

import com.example.libinterfacemodule.IComponent;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.setting.AppConfigSyncCallback;

import java.util.List;

public abstract interface SettingComponent
  extends IComponent
{
  /**
   * The answer depends on the given stock, unlike every other boolean getter here, which takes no
   * input.
   */
  public abstract boolean canShowJHJJ(BaseStockData paramBaseStockData);
  
  public abstract boolean getMockTradeOpen();
  
  /**
   * Read side of saveSkinState; both take a Context and carry the skin as a plain String.
   */
  public abstract String getSkinState(Context paramContext);
  
  /**
   * Privacy consent flag; setAgreeProfitLossPrivacy writes it.
   */
  public abstract boolean hasAgreeProfitLossPrivacy();
  
  public abstract boolean hasBottomNewsOpen();
  
  public abstract boolean hasEventRiskOpen();
  
  /**
   * The HasChangedManual variant below is a separate flag with its own setter, so the two must be
   * read and written independently.
   */
  public abstract boolean hasFundTabShownWithETF();
  
  public abstract boolean hasFundTabShownWithETFHasChangedManual();
  
  /**
   * Its setter is setNewsFeedbackSwitch, not a setNewsFeedbackOpen.
   */
  public abstract boolean hasNewsFeedbackOpen();
  
  /**
   * The getter name repeats Open; its setter is setBottomIndexOpen.
   */
  public abstract boolean hasOpenBottomIndexOpen();
  
  /**
   * Each main-chart indicator getter (Boll, Ema, Ene, Sar) has a setMainIndicator setter with the
   * same suffix.
   */
  public abstract boolean hasOpenMainIndicatorBoll();
  
  public abstract boolean hasOpenMainIndicatorEma();
  
  public abstract boolean hasOpenMainIndicatorEne();
  
  public abstract boolean hasOpenMainIndicatorSar();
  
  public abstract boolean hasOpenProfitAnalysis();
  
  /**
   * Each of the 21 sub-indicator getters from Arbr to Wr has a setSubIndicator setter with the
   * same suffix; Boll, Ema, Ene and Sar appear as both main and sub indicators through separate
   * methods.
   */
  public abstract boolean hasOpenSubIndicatorArbr();
  
  public abstract boolean hasOpenSubIndicatorBbi();
  
  public abstract boolean hasOpenSubIndicatorBias();
  
  public abstract boolean hasOpenSubIndicatorBoll();
  
  public abstract boolean hasOpenSubIndicatorCci();
  
  public abstract boolean hasOpenSubIndicatorCje();
  
  public abstract boolean hasOpenSubIndicatorDma();
  
  public abstract boolean hasOpenSubIndicatorDmi();
  
  public abstract boolean hasOpenSubIndicatorDpo();
  
  public abstract boolean hasOpenSubIndicatorEma();
  
  public abstract boolean hasOpenSubIndicatorEne();
  
  public abstract boolean hasOpenSubIndicatorKdj();
  
  public abstract boolean hasOpenSubIndicatorMacd();
  
  public abstract boolean hasOpenSubIndicatorMft();
  
  public abstract boolean hasOpenSubIndicatorObv();
  
  public abstract boolean hasOpenSubIndicatorPsy();
  
  public abstract boolean hasOpenSubIndicatorRsi();
  
  public abstract boolean hasOpenSubIndicatorSar();
  
  public abstract boolean hasOpenSubIndicatorTrix();
  
  public abstract boolean hasOpenSubIndicatorVr();
  
  public abstract boolean hasOpenSubIndicatorWr();
  
  /**
   * Paired with setTopDingPan.
   */
  public abstract boolean hasOpenTopDingPan();
  
  /**
   * Read-only here: isJHJJZnkqOpen, the six isOpenSetting switches and the two isOpenZnhx switches
   * have no setters in this interface.
   */
  public abstract boolean isJHJJZnkqOpen();
  
  public abstract boolean isLv2Enabled();
  
  public abstract boolean isOpenSettingAccount();
  
  public abstract boolean isOpenSettingFund();
  
  public abstract boolean isOpenSettingMyWelFare();
  
  public abstract boolean isOpenSettingNews();
  
  public abstract boolean isOpenSettingRights();
  
  public abstract boolean isOpenSettingTrade();
  
  public abstract boolean isOpenZnhxPress();
  
  public abstract boolean isOpenZnhxTrend();
  
  public abstract boolean isUseSystemSkinConfig();
  
  /**
   * Returns nothing and takes no callback, unlike the three-argument synAppConfigToServer.
   */
  public abstract void requestAppConfigFromServer();
  
  public abstract boolean saveSkinState(Context paramContext, String paramString);
  
  public abstract void setAgreeProfitLossPrivacy(boolean paramBoolean);
  
  public abstract void setBottomIndexOpen(boolean paramBoolean);
  
  public abstract void setBottomNewsOpen(boolean paramBoolean);
  
  public abstract void setEventRiskOpen(boolean paramBoolean);
  
  public abstract void setFundTabShownWithETF(boolean paramBoolean);
  
  public abstract void setFundTabShownWithETFHasChangedManual(boolean paramBoolean);
  
  public abstract void setLv2Enabled(boolean paramBoolean);
  
  public abstract void setMainIndicatorBoll(boolean paramBoolean);
  
  public abstract void setMainIndicatorEma(boolean paramBoolean);
  
  public abstract void setMainIndicatorEne(boolean paramBoolean);
  
  public abstract void setMainIndicatorSar(boolean paramBoolean);
  
  public abstract void setMockTradeOpen(boolean paramBoolean);
  
  public abstract void setNewsFeedbackSwitch(boolean paramBoolean);
  
  /**
   * Writes the flag that hasOpenProfitAnalysis reads.
   */
  public abstract void setProfitAnalysis(boolean paramBoolean);
  
  public abstract void setSubIndicatorArbr(boolean paramBoolean);
  
  public abstract void setSubIndicatorBbi(boolean paramBoolean);
  
  public abstract void setSubIndicatorBias(boolean paramBoolean);
  
  public abstract void setSubIndicatorBoll(boolean paramBoolean);
  
  public abstract void setSubIndicatorCci(boolean paramBoolean);
  
  public abstract void setSubIndicatorCje(boolean paramBoolean);
  
  public abstract void setSubIndicatorDma(boolean paramBoolean);
  
  public abstract void setSubIndicatorDmi(boolean paramBoolean);
  
  public abstract void setSubIndicatorDpo(boolean paramBoolean);
  
  public abstract void setSubIndicatorEma(boolean paramBoolean);
  
  public abstract void setSubIndicatorEne(boolean paramBoolean);
  
  public abstract void setSubIndicatorKdj(boolean paramBoolean);
  
  public abstract void setSubIndicatorMacd(boolean paramBoolean);
  
  public abstract void setSubIndicatorMft(boolean paramBoolean);
  
  public abstract void setSubIndicatorObv(boolean paramBoolean);
  
  public abstract void setSubIndicatorPsy(boolean paramBoolean);
  
  public abstract void setSubIndicatorRsi(boolean paramBoolean);
  
  public abstract void setSubIndicatorSar(boolean paramBoolean);
  
  public abstract void setSubIndicatorTrix(boolean paramBoolean);
  
  public abstract void setSubIndicatorVr(boolean paramBoolean);
  
  public abstract void setSubIndicatorWr(boolean paramBoolean);
  
  public abstract void setTopDingPan(boolean paramBoolean);
  
  /**
   * Unlike the other setters this returns a boolean, which callers may check after the write.
   */
  public abstract boolean setUseSystemSkinConfig(boolean paramBoolean);
  
  /**
   * Takes a String, a list of strings and an AppConfigSyncCallback; the callback is the only way
   * in this interface to get a result of a server exchange back.
   */
  public abstract void synAppConfigToServer(String paramString, List<String> paramList, AppConfigSyncCallback paramAppConfigSyncCallback);
  
  public abstract void taskInit();

  /** Sends the local configuration to the server. */
  public abstract void synAppConfigToServer();

  /** Turns the developer test display of the configuration on or off. */
  public abstract void openTestDevelop(boolean enable);
}
