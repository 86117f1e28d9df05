/*
 * Holds the current list of scrolling-notice ad entries and handles their loading and reporting.
 * The constructor registers a callback with AdRequestManager that accepts responses whose type
 * list contains this manager's single ad type, and subscribe() requests that type. Each response
 * with retcode "0" replaces the list with entries of that type that have a name, then notifies the
 * listener. The owner reads the list through getAds and hasContent, reports exposure while
 * visible, calls dismiss on close, and calls unregister to remove the callback.
 */
package com.tencent.portfolio.graphics.pankou.horselamp;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.ad.AdReporter;
import com.tencent.portfolio.ad.AdRequestCallBack;
import com.tencent.portfolio.ad.AdRequestManager;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;

import java.util.ArrayList;
import java.util.Arrays;

public class HorseLampNotifyManager {

    public interface INotifyShowListener {
        void onDataChanged();
    }

    private INotifyShowListener listener;
    /**
     * The one type used both to request ads and to accept responses.
     */
    private ArrayList<String> adTypes = new ArrayList<>(Arrays.asList("horse_lamp_stocklv2"));
    private ArrayList<AdBean> ads = new ArrayList<>();
    private AdRequestCallBack adCallback = new AdRequestCallBack() {
        @Override
        public boolean accepts(ArrayList<String> currAdTypes) {
            // Accepts a response when its type list includes every entry of adTypes, e.g.
            // ["other", "horse_lamp_stocklv2"]; a null or empty list is rejected.
            return currAdTypes != null && !currAdTypes.isEmpty() && currAdTypes.containsAll(adTypes);
        }

        @Override
        public void onAdLoaded(AdResponseJson adJson) {
            HorseLampNotifyManager.this.onResponse2(adJson);
        }

        // A failed request leaves the list unchanged and doesn't notify the listener.
        @Override
        public void onRequestFail(int code, int subCode, String message, TPAsyncRequest.AsyncRequestStruct request) {
        }
    };

    public HorseLampNotifyManager() {
        AdRequestManager.getInstance().registerCallBack(adCallback);
    }

    public void unregister() {
        AdRequestManager.getInstance().unregisterCallBack(adCallback);
    }

    /**
     * The close event is always sent; ad reports go out only for entries flagged for feedback.
     */
    private static void reportClose(ArrayList<AdBean> ads) {
        MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.deep_quote_tips_close");
        ArrayList<AdBean> adsFeedback = filterFeedbackAds(ads);
        if (!adsFeedback.isEmpty()) {
            AdReporter.reportAdBeans(adsFeedback);
        }
    }

    /**
     * Returns new minimal beans holding only adid, the fixed type and an empty show_scene, never
     * the originals. Null or empty input gives an empty list.
     */
    public static ArrayList<AdBean> filterFeedbackAds(ArrayList<AdBean> data) {
        ArrayList<AdBean> ads = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (AdBean adBean : data) {
                // Only entries whose feedback is "1" and whose adid is non-empty are kept.
                if ("1".equals(adBean.feedback) && !TextUtils.isEmpty(adBean.adid)) {
                    AdBean bean = new AdBean();
                    bean.show_scene = "";
                    bean.adid = adBean.adid;
                    bean.ad_type = "horse_lamp_stocklv2";
                    ads.add(bean);
                }
            }
        }
        return ads;
    }

    /**
     * A bean may add several entries, from both reportinfo_list and report_info. Duplicates are
     * kept.
     */
    public static ArrayList<String> collectReportInfos(ArrayList<AdBean> ads) {
        ArrayList<String> reportInfos = new ArrayList<>();
        if (ads != null) {
            for (AdBean bean : ads) {
                if (bean.reportinfo_list != null) {
                    reportInfos.addAll(bean.reportinfo_list);
                }
                if (bean.report_info != null) {
                    reportInfos.add(bean.report_info);
                }
            }
        }
        return reportInfos;
    }

    public static ArrayList<AdBean> filterHorseLampAds(AdResponseJson responseJson) {
        ArrayList<AdBean> ads = new ArrayList<>();
        // The list is read only when the response has entries and the first is an AdBean; entries
        // without a name are dropped, so every kept entry counts for hasContent.
        if (responseJson.adinfo != null && !responseJson.adinfo.isEmpty() && responseJson.adinfo.get(0) instanceof AdBean) {
            for (AdBean adBean : responseJson.adinfo) {
                if ("horse_lamp_stocklv2".equals(adBean.ad_type)
                    && !TextUtils.isEmpty(adBean.name)) {
                    ads.add(adBean);
                }
            }
        }
        return ads;
    }

    public void subscribe() {
        AdRequestManager.getInstance().requestAds(adTypes);
    }

    private void onResponse2(AdResponseJson adJson) {
        handleResponse(adJson);
    }

    /**
     * A null response or any retcode other than "0" changes nothing; a successful but empty result
     * still notifies, which lets the view hide.
     */
    public void handleResponse(AdResponseJson adJson) {
        if (adJson != null && "0".equals(adJson.retcode)) {
            final ArrayList<AdBean> newAds = filterHorseLampAds(adJson);
            // Cleared and refilled in place, so a list obtained earlier from getAds sees the new
            // entries.
            ads.clear();
            ads.addAll(newAds);
            if (listener != null) {
                listener.onDataChanged();
            }
        }
    }

    public boolean hasContent() {
        if (!ads.isEmpty()) {
            for (int i = 0; i < ads.size(); i++) {
                if (!TextUtils.isEmpty(ads.get(i).name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports before clearing, since reportClose reads the entries.
     */
    public void dismiss() {
        reportClose(ads);
        ads.clear();
    }

    /**
     * Sends one show event per collected report info, duplicates included.
     */
    public void reportExposure() {
        ArrayList<String> reportInfos = collectReportInfos(ads);
        if (!reportInfos.isEmpty()) {
            for (String reportInfo : reportInfos) {
                MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.deep_quote_tips_show", "report_info", reportInfo);
            }
        }
    }

    public void setListener(INotifyShowListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, which handleResponse and dismiss change in place.
     */
    public ArrayList<AdBean> getAds() {
        return ads;
    }
}
