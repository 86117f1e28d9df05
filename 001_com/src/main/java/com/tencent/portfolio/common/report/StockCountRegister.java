/*
 * Reports to the quote server, once per app run, which stock markets the user holds and whether
 * news push is on. checkRegisterMarketCount skips the call while sRegisteredMarketCount is set,
 * and registerStockMarkets needs a valid MD5 device id, sets the flag before sending and builds
 * and sends the URL on a new thread. The shared request callback keeps the flag on success and
 * clears it on failure, so a later check sends the report again. An optional listener set through
 * setReportNewsStateCallback hears the outcome once, with the news-push state read back from the
 * URL.
 */
package com.tencent.portfolio.common.report;

import com.example.func_bossreportmodule.DeviceInfo;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPHttpRequest;
import com.tencent.foundation.utility.QLog;

public class StockCountRegister {

  //已经注册的标记，每个App运行周期只注册一次
  public static boolean sRegisteredMarketCount = false;

  //设备激活注册
  public static boolean sRegisteredDevice = false;

  /**
   * UserDefault中用于存储是否已发送注册信息的key
   */
  public static final String SHARE_PREFRENCE_UNREGISTER_CIRCLE_DEVICE_KEY = "UnregisterCircleDevice";
  public static final String SHARE_PREFRENCE_UNREGISTER_CIRCLE_DEVICE_VALUE = "%s|%s";
  public static final String SHARE_PREFRENCE_UNREGISTER_DEVICE_KEY = "UnregisterDevice";
  public static final String SHARE_PREFRENCE_UNREGISTER_DEVICE_VALUE = "%s|%s";

  /**
   * One-shot listener: whichever request callback fires first invokes it and then sets it to null,
   * so it must be set again before each report whose outcome is wanted.
   */
  private static IReportNewsPushSwitcherState mReportNewsStateCallback;

  public static void setReportNewsStateCallback(IReportNewsPushSwitcherState callback) {
    mReportNewsStateCallback = callback;
  }

  public interface IReportNewsPushSwitcherState {
    void reportStateSuccess(boolean mSubcNews);
    void reportStateFailed(boolean mSubcNews);
  }

  /**
   * 检查注册市场数量，需要对应设备可用MD5，只注册一次
   * @param hsCount HS股票数量
   * @param hkCount HK股票数量
   * @param usCount US股票数量
   * @param jjCount JJ股票数量
   */
  public static void checkRegisterMarketCount(int hsCount, int hkCount, int usCount, int jjCount) {
    // The flag is static and never persisted, so this guard only lasts for the current process.
    if (!StockCountRegister.sRegisteredMarketCount) {
      StockCountRegister.registerStockMarkets(hsCount, hkCount, usCount, jjCount);
    }
  }

  private static TPHttpRequest.TPHttpRequestCallback sRegisterMarketCountCallback = new TPHttpRequest.TPHttpRequestCallback() {
    @Override
    public int onRequestComplete(String url, byte[] responseData) {
      // Returns 0 without touching the flag or the listener; the success handling is only in the
      // String overload.
      return 0;
    }

    @Override
    public int onRequestComplete(String url, String responseData) {
      QLog.d("Jordan: onRequestComplete, url - " + url + ", responseData - " + responseData);
      StockCountRegister.sRegisteredMarketCount = true;

      if (mReportNewsStateCallback != null) {
        // The news-push state comes from the callback's URL, so subcnews=1 there means push was on
        // when the report was built.
        mReportNewsStateCallback.reportStateSuccess(url.contains("subcnews=1"));
        mReportNewsStateCallback = null;
      }
      return 0;
    }

    @Override
    public void onRequestFailed(String url, int errorCode, String errorReason) {
      QLog.d("Jordan: onRequestFailed, url - " + url + ", errorCode - " + errorCode);
      // Clearing the flag lets the next checkRegisterMarketCount send the report again.
      StockCountRegister.sRegisteredMarketCount = false;

      if (mReportNewsStateCallback != null) {
        mReportNewsStateCallback.reportStateFailed(url.contains("subcnews=1"));
        mReportNewsStateCallback = null;
      }
    }
  };

  /**
   * 注册股票市场数量--调用注册接口
   * @param hsCount HS股票数量
   * @param hkCount HK股票数量
   * @param usCount US股票数量
   * @param jjCount JJ股票数量
   */
  private static void registerStockMarkets(final int hsCount, final int hkCount, final int usCount, final int jjCount) {
    // Without a valid MD5 device id nothing is sent and the flag stays false, so a later check
    // tries again.
    if (!DeviceInfo.getInstance().isMidMd5Valid()) {
      return;
    }
    // Defaults to true when the preference has never been written.
    final boolean bSubcNews = PConfigurationCore.sSharedPreferences.getBoolean("news_push_running", true);
    final String deviceID = DeviceInfo.getInstance().getMidMd5();
    final String bossdevid = DeviceInfo.getInstance().getMid();
    final String xgtoken = DeviceInfo.getInstance().getXgToken();

    // Set before the request starts, so a second check during the network call does not send a
    // duplicate.
    StockCountRegister.sRegisteredMarketCount = true;

    Runnable run = new Runnable() {
      @Override
      public void run() {
        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/device/report/mod?devid=%s&type=android&bossdevid=%s&xgtoken=%s&subcnews=%s&hk=%s&hs=%s&us=%s&jj=%s";
        String subcNewsStr = bSubcNews ? "1" : "0";
        // Only presence is reported: a count of 0 or less gives "0", any positive count "1", so
        // hsCount 12 becomes hs=1.
        String hk = hkCount > 0 ? "1" : "0";
        String hs = hsCount > 0 ? "1" : "0";
        String us = usCount > 0 ? "1" : "0";
        String jj = jjCount > 0 ? "1" : "0";
        url = String.format(url, deviceID, bossdevid, xgtoken, subcNewsStr, hk, hs, us, jj);

        TPHttpRequest request = new TPHttpRequest(sRegisterMarketCountCallback);
        request.requestData(PMIGReport.combineUrl(url));
      }
    };
    // A new thread is started per report, and the log line below runs at once, not after the
    // request.
    new Thread(run).start();
    QLog.d("Jordan: Register market count, HS - " + hsCount + ", HK - " + hkCount + ", usCount - " + usCount);
  }

}
