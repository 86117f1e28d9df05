/*
 * Component contract for push notification settings: reading per-category on or off states,
 * changing them through tagged requests, and registering callbacks for results. Several categories
 * have both a boolean check and an int status variant. Setting requests come in four overloads,
 * taking one tag or an array of tags, with or without a callback matching that shape. The on or
 * off value is passed as an int.
 */
package com.example.libinterfacemodule.modules.push;

import android.app.Activity;

import com.example.libinterfacemodule.IComponent;
import com.tencent.portfolio.settings.RequestSettingCallback;
import com.tencent.portfolio.settings.UserSettingCallback;

public interface CPushSettingManagerComponent extends IComponent {
    int getStrategyAuthorStatus();
    int getStrategySyncStatus();
    int isSystemPushOpenedStatus();
    boolean isRiskPushOpened();
    int isRiskPushOpenedStatus();
    int isTSYBPushOpenedStaus();
    boolean isNewsPushOpened();
    int isNewsPushOpenedStatus();
    boolean setNewsPushSettingStatus(String newsType, boolean push, boolean autoTrans);
    boolean getNewsPushPersonalEnable();
    boolean isNewsPushSubCoreEnable();
    void makeRequestToSetPushSetting(String tag, int setOn);
    void makeRequestToSetPushSetting(String[] tags, int setOn);
    /**
     * This single-tag overload pairs with IPushSetTagCallback, while the array overload below
     * pairs with IPushSetTagListCallback.
     */
    void makeRequestToSetPushSetting(String tag, int setOn, IPushSetTagCallback callback);
    void makeRequestToSetPushSetting(String[] tags, int setOn, IPushSetTagListCallback callback);
    void setRequestCallBack(RequestSettingCallback callback);
    void openSettingActivity(Activity activity);
    int isGZLCPushOpenedStatus();
    int isCLJGPushOpenedStatus();
    boolean isTSYBPushOpened();
    boolean isGZLCPushOpened();
    boolean isCLJGPushOpened();
    boolean isUserWeeklyReportOpened();
    void makeRequestToGetPushSetting();
    boolean isGroupsMinuteOpenedStatus();
    boolean isGroupsMinuteGrayStatus();
    /**
     * The setter takes an int status, while the matching check returns a boolean.
     */
    void setGroupsMinuteOpenedStatus(int status);
    boolean isGongsizixunOpenedStatus();
    boolean isHangqingyidongOpenedStaus();
    void addSettingCallBack(UserSettingCallback callback);
    boolean isGongsixingdongOpenedStatus();
    boolean isYejitixingOpenedStatus();
    boolean isFenxiantishiOpenedStatus();
    boolean isZijindongxiangOpenedStatus();
    /**
     * Boolean setter paired with getUsBFOpenedStatus as its getter.
     */
    void setUsBFOpenedStatus(boolean open);
    boolean getUsBFOpenedStatus();
    void recordClickTime();
    boolean isCanShowTips();
}
