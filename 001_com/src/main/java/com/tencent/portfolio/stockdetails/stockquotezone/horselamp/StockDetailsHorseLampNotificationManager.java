/*
 * Keeps one process-wide cache of horse-lamp stock ads and serves per-stock banner views from it.
 * requestAds asks the shared AdRequestManager for the single "horse_lamp_stock" type, at most once
 * per 60 seconds. The callback registered in the private constructor receives the response and
 * hands it to handleResponse, which replaces the cache through clearCache then cacheAds and calls
 * every listener. Views then call getMatchingAds or joinAdNames with their own stock to filter the
 * cache by market and code lists. They report shows and closes back through reportShow and
 * closeAds. The cache, the listener list and the last request time are shared by all callers of
 * the single instance.
 */
package com.tencent.portfolio.stockdetails.stockquotezone.horselamp;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.ad.AdReporter;
import com.tencent.portfolio.ad.AdRequestCallBack;
import com.tencent.portfolio.ad.AdRequestManager;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StockDetailsHorseLampNotificationManager {

    // 上次请求广告的时机
    private long lastRequestTime;

    /**
     * Listeners are called in insertion order. Null entries are skipped at notify time, and a
     * listener added twice is called twice.
     */
    private final List<IHorseLampListener> listeners = new ArrayList<>();

    /**
     * The one ad type this manager requests. The callback below also uses it to pick out responses
     * meant for this manager.
     */
    private final ArrayList<String> adTypes = new ArrayList<>(Collections.singletonList("horse_lamp_stock"));

    /**
     * Holds only the named horse-lamp ads from the latest successful response. closeAds removes
     * entries from it.
     */
    private ArrayList<AdBean> cachedAds = new ArrayList<>();

    private StockDetailsHorseLampNotificationManager() {
        // Registering in the constructor puts the callback in place on the first getInstance call,
        // before requestAds can send anything.
        AdRequestManager.getInstance().registerCallBack(new AdRequestCallBack() {
            @Override
            public boolean accepts(ArrayList<String> requestAdTypes) {
                if (requestAdTypes == null || requestAdTypes.isEmpty()) {
                    return false;
                }
                // With a one-element adTypes, a response is accepted whenever the request's types
                // include "horse_lamp_stock", even alongside other types.
                return requestAdTypes.containsAll(adTypes);
            }

            @Override
            public void onAdLoaded(AdResponseJson adResponseJson) {
                QLog.d("StockDetailsHorseLampNotificationManager","StockDetailsHorseLampNotificationManager processData");
                // Stamping the time on each loaded response makes the 60-second window in
                // requestAds count from the latest response.
                lastRequestTime = System.currentTimeMillis() / 1000;
                handleResponse(adResponseJson);
            }

            @Override
            public void onRequestFail(int code, int subCode, String message, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {}
        });
    }

    public static StockDetailsHorseLampNotificationManager getInstance() {
        return StockDetailsHorseLampNotificationManager.SingleInstance.instance;
    }

    /**
     * Holder idiom: the instance is built on first access to SingleInstance, and class
     * initialization makes it happen once.
     */
    private static class SingleInstance {
        private static final StockDetailsHorseLampNotificationManager instance = new StockDetailsHorseLampNotificationManager();
    }

    /**
     * 上报点击关闭
     */
    private void reportCloseAds(ArrayList<AdBean> adBeans) {
        // 点击关闭
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.stockdetail_horse_lamp_close");

        // Only ads marked feedback "1" with a non-empty adid are reported. When none qualify, only
        // the close event above is sent.
        ArrayList<AdBean> reportAds = buildFeedbackAds(adBeans);
        if (!reportAds.isEmpty()) {
            AdReporter.reportAdBeans(reportAds);
        }
    }

    /**
     * 构建反馈广告数据
     *
     * @param adBeans 广告数据列表
     * @return 反馈广告数据列表
     */
    public ArrayList<AdBean> buildFeedbackAds(ArrayList<AdBean> adBeans) {
        // Example: ads {feedback "1", adid "a1"} and {feedback "0", adid "a2"} give one report
        // bean with adid "a1", ad_type "horse_lamp_stock" and an empty show_scene. Its other
        // fields keep their defaults.
        ArrayList<AdBean> reportAds = new ArrayList<>();
        if (adBeans == null || adBeans.isEmpty()) {
            return reportAds;
        }
        for (AdBean adBean : adBeans) {
            if ("1".equals(adBean.feedback) && !TextUtils.isEmpty(adBean.adid)) {
                AdBean reportAd = new AdBean();
                reportAd.show_scene = "";
                reportAd.adid = adBean.adid;
                reportAd.ad_type = "horse_lamp_stock";
                reportAds.add(reportAd);
            }
        }
        return reportAds;
    }

    /**
     * 收集需要上报的reportInfo
     *
     * @param adBeans 广告数据列表
     * @return reportInfo列表
     */
    public ArrayList<String> collectReportInfos(ArrayList<AdBean> adBeans) {
        // Each bean contributes its whole reportinfo_list first, then its single report_info. So a
        // bean with two list entries and a report_info adds three strings.
        ArrayList<String> reportInfos = new ArrayList<>();
        if (adBeans == null) {
            return reportInfos;
        }
        for (AdBean adBean : adBeans) {
            if (adBean.reportinfo_list != null) {
                reportInfos.addAll(adBean.reportinfo_list);
            }
            if (adBean.report_info != null) {
                reportInfos.add(adBean.report_info);
            }
        }
        return reportInfos;
    }


    public void cacheAds(AdResponseJson adResponseJson) {

        // Returns without touching the cache when adinfo is null, empty or starts with null.
        // Clearing is left to handleResponse.
        if (adResponseJson.adinfo == null || adResponseJson.adinfo.isEmpty() || adResponseJson.adinfo.get(0) == null) {
            return;
        }
        for (AdBean adBean : adResponseJson.adinfo) {
            // Appends rather than replaces. Only horse-lamp ads with a non-empty name are kept,
            // because the banner shows the name.
            if ("horse_lamp_stock".equals(adBean.ad_type)) {
                if (TextUtils.isEmpty(adBean.name)) {
                    continue;
                }
                cachedAds.add(adBean);
            }
        }

    }

    /**
     * 请求广告数据
     */
    public void requestAds() {
        // Times are in seconds. Example: with the last request at 1000, a call at 1059 returns
        // early (59 < 60), while a call at 1060 sends a request.
        long currentTime = System.currentTimeMillis() / 1000;
        // 60秒间隔才重新请求广告
        if (lastRequestTime != 0 && currentTime - lastRequestTime < 60) {
            return;
        }

        // 记录这次请求时间
        if (lastRequestTime == 0) {
            // Only the very first request stamps the time here; later stamps come from onAdLoaded.
            // So after a failed later request, the next call is not held back.
            lastRequestTime = System.currentTimeMillis() / 1000;
        }

        // 发起广告请求
        AdRequestManager.getInstance().requestAds(adTypes);
    }

    /**
     * 处理广告响应
     */
    private void handleResponse(AdResponseJson adResponseJson) {
        // A null response or any retcode other than "0" leaves the old cache and the listeners
        // untouched.
        if (adResponseJson == null || !"0".equals(adResponseJson.retcode)) {
            return;
        }

        // Clearing first makes the cache mirror only this response instead of adding to earlier
        // ones.
        clearCache();
        cacheAds(adResponseJson);
        // Listeners are called even when the response held no usable horse-lamp ads, so views can
        // re-check and hide.
        for (IHorseLampListener listener : listeners) {
            if (listener != null) {
                listener.onHorseLampUpdated();
            }
        }
    }

    /**
     * 获取拼接的广告名称
     *
     * @param stockData 股票数据
     * @return 拼接后的广告名称
     */
    public String joinAdNames(BaseStockData stockData) {
        // Joins the matching names with a full-width semicolon and no trailing separator. For
        // example, "A" and "B" give "A；B", and no match gives "".
        StringBuilder names = new StringBuilder();
        ArrayList<AdBean> matchingAds = getMatchingAds(stockData);
        if (!matchingAds.isEmpty()) {
            if (names.length() > 0) {
                names.append('；');
            }
            for (int i = 0; i < matchingAds.size(); i++) {
                names.append(matchingAds.get(i).name);
                if (i != matchingAds.size() - 1) {
                    names.append('；');
                }
            }
        }
        return names.toString();
    }

    /**
     * 关闭广告
     *
     * @param adBeans 广告数据列表
     */
    public void closeAds(ArrayList<AdBean> adBeans) {
        if (adBeans == null || adBeans.isEmpty()) {
            return;
        }
        // 上报点击关闭广告
        reportCloseAds(adBeans);
        // 从缓存中移除广告
        cachedAds.removeAll(adBeans);
        // The broadcast goes out after removal, so the cache no longer holds the closed ads by
        // then.
        QuoteChildrenProvider.AdCloseReceiver.sendCloseBroadcast();

    }

    /**
     * 上报显示
     *
     * @param adBeans 广告数据列表
     */
    public void reportShow(ArrayList<AdBean> adBeans) {
        if (adBeans == null || adBeans.isEmpty()) {
            return;
        }
        // One show event is sent per collected string, so a single ad can produce several events.
        ArrayList<String> reportInfos = collectReportInfos(adBeans);
        if (!reportInfos.isEmpty()) {
            for (String reportInfo : reportInfos) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.stockdetail_horse_lamp_show", "report_info", reportInfo);
            }
        }
    }

    /**
     * 添加监听器
     *
     * @param listener 监听器
     */
    public void addListener(IHorseLampListener listener) {
        listeners.add(listener);
    }

    /**
     * 移除监听器
     *
     * @param listener 监听器
     */
    public void removeListener(IHorseLampListener listener) {
        listeners.remove(listener);
    }

    /**
     * Same calls as the loop in handleResponse, but with no change to the cache. Views re-read
     * whatever the cache holds now.
     */
    public void notifyListeners() {
        for (IHorseLampListener listener : listeners) {
            if (listener != null) {
                listener.onHorseLampUpdated();
            }
        }
    }


    /**
     * 获取匹配的广告数据列表
     *
     * @param stockData 股票数据
     * @return 匹配的广告数据列表
     */
    public ArrayList<AdBean> getMatchingAds(BaseStockData stockData) {
        // Returns an empty list for a null stock or an empty code. A fresh list is built on each
        // call, so callers can keep it.
        ArrayList<AdBean> matchingAds = new ArrayList<>();
        if (stockData == null || TextUtils.isEmpty(stockData.getStockCodeStr())) {
            return matchingAds;
        }
        String stockCode = stockData.getStockCodeStr();
        // The market is the code's first two characters, for example "sh" from "sh600000".
        String market = stockCode.substring(0, 2);

        List<String> scopMarkets = new ArrayList<>();
        if (cachedAds != null && cachedAds.size() > 0) {
            for (AdBean ad : cachedAds) {
                // The list is reused for each ad, so it is cleared first to keep earlier ads'
                // prefixes out.
                scopMarkets.clear();
                if (ad.showMarket != null && !ad.showMarket.contains(market)) {
                    continue;
                }
                if (ad.showScodes != null) {
                    for (String code : ad.showScodes) {
                        scopMarkets.add(code.substring(0, 2));
                    }
                    // Example: for "sh600000" with showScodes ["sh600519", "hk00700"], "sh" is in
                    // scope but the stock is not listed, so the ad is skipped. For "sz000001", no
                    // listed code is in "sz", so the list does not restrict it.
                    if (scopMarkets.contains(market) && !ad.showScodes.contains(stockCode)) {
                        continue;
                    }
                }
                // An exclusion list wins over the checks above. A listed stock never gets the ad.
                if (ad.notshowScodes != null && ad.notshowScodes.contains(stockCode)) {
                    continue;
                }
                matchingAds.add(ad);
            }
        }
        return matchingAds;
    }

    /**
     * 清空缓存
     */
    public void clearCache() {
        // Keeps the same list object when it exists, and only builds a new one if the field is
        // null.
        if (cachedAds != null) {
            cachedAds.clear();
        } else {
            cachedAds = new ArrayList<>();
        }
    }
    /**
     * A callback with no payload. Implementers pull fresh data through getMatchingAds or
     * joinAdNames.
     */
    public interface IHorseLampListener {
        void onHorseLampUpdated();
    }


}
