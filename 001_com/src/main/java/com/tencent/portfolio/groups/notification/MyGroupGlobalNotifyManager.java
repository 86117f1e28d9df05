/*
 * Holds the data for the scrolling notice bar. It requests ads of type horse_lamp_comm through
 * AdRequestManager, picks from each reply one main banner (index "0") and a list of extra items
 * (index "1"), and tells its single listener when that selection changes. Two key strings built
 * from the ad ids tie the flow together: shownNotifyKey stops the same reply from being pushed
 * twice. closedNotifyKey, saved in preferences when the user closes the bar, keeps closed content
 * from being shown again. The view reads the selection back through the build and get methods and
 * reports show and close events here.
 */
package com.tencent.portfolio.groups.notification;

import android.text.TextUtils;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.ad.AdRequestCallBack;
import com.tencent.portfolio.ad.AdRequestManager;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 自选股跑马灯通知数据管理：请求广告数据，记录已显示和已关闭的通知
 */
public class MyGroupGlobalNotifyManager
{

    /**
     * Holder class: the JVM creates the instance when getInstance first touches this class, and
     * class initialization makes that creation happen once.
     */
    private static class SingleInstance{
        private static MyGroupGlobalNotifyManager instance = new MyGroupGlobalNotifyManager();
    }

    public interface INotifyShowListener
    {
        //跑马灯数据变化
        void onNotifyDataChanged();
    }

    public static MyGroupGlobalNotifyManager getInstance() {
        return SingleInstance.instance;
    }

    /**
     * Only one listener is kept; setNotifyShowListener replaces it.
     */
    private INotifyShowListener notifyShowListener;
    /**
     * Time of the last successful reply, in seconds since the epoch; it is not updated when a
     * request is sent or fails.
     */
    private long lastRequestTime;
    private AdBean bannerAd;//跑马灯主通知
    private ArrayList<AdBean> adList = new ArrayList<>();
    /**
     * accepts only takes replies whose type list contains every entry here.
     */
    private ArrayList<String> requestAdTypes = new ArrayList<>(Arrays.asList("horse_lamp_comm"));
    /**
     * Loaded lazily from preferences on the first reply, then kept in memory and overwritten on
     * close.
     */
    private String closedNotifyKey;
    private String shownNotifyKey;
    private boolean closedKeyLoaded;

    private void loadClosedNotifyKey() {
        if (closedKeyLoaded) {
            return;
        }
        closedKeyLoaded = true;
        closedNotifyKey = TPPreferenceUtil.getString("latest_close_notify_id_v2", "");
    }

    private MyGroupGlobalNotifyManager() {
        // Registered once, for the life of the singleton.
        AdRequestManager.getInstance().registerCallBack(new AdRequestCallBack()
        {
            @Override
            public boolean accepts(ArrayList<String> adType)
            {
                // For example, ["horse_lamp_comm", "other"] is accepted, while a null or empty
                // list is not.
                if (adType != null && !adType.isEmpty()) {
                    return adType.containsAll(requestAdTypes);
                } else {
                    return false;
                }
            }

            @Override
            public void onAdLoaded(AdResponseJson adResponseJson)
            {
                QLog.d("AdRequestManager", "MyGroupGlobalNotifyManager processData");
                lastRequestTime = System.currentTimeMillis() / 1000;
                handleAdResponse(adResponseJson);
            }

            @Override
            public void onRequestFail(int errorType, int errorCode, String errorReason, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
            {
            }
        });
    }

    public void requestAdIfNeeded() {
        long current = System.currentTimeMillis() / 1000;

        // For example, if the last reply was at second 1000 and it is now 1005, 5 < 10 so the
        // request is skipped. Before any reply, lastRequestTime is 0, so the first call always
        // requests.
        long passed = current - lastRequestTime;
        if (passed < 10) {
            return;
        }
        AdRequestManager.getInstance().requestAds(requestAdTypes);
    }

    private void handleAdResponse(AdResponseJson response) {
        loadClosedNotifyKey();
        onAdResponse(response);
    }

    public void onAdResponse(AdResponseJson response) {

        // Only a reply with retcode "0" is processed; anything else leaves the current selection
        // untouched.
        if (response == null || !"0".equals(response.retcode)) {
            return;
        }
        AdBean bannerAd = findHorseLampBanner(response);
        ArrayList<AdBean> adList = findHorseLampAdList(response);

        // The comparison uses the id key of the reply against the key last stored as shown, so a
        // repeat of the same reply does nothing.
        boolean shoulNotify = !isSameAsLastShown(bannerAd, adList);

        if (shoulNotify) {
            // The selection is emptied first, so content matching the closed key leaves nothing to
            // show, and the listener then hides the bar.
            this.bannerAd = null;
            this.adList.clear();
            if (isNewContent(bannerAd, adList)) {
                this.bannerAd = bannerAd;
                this.adList = adList;
            }
            // The snapshot is taken from the stored selection, not from the reply, so when the
            // reply matches closed content the shown key becomes empty.
            snapshotShownKey();
            if (notifyShowListener != null) {
                notifyShowListener.onNotifyDataChanged();
            }
        } else {
            return;
        }
    }

    /**
     * The separator is the full-width semicolon. For example, banner names [A, B] and ads [C] give
     * "A；B；C"; with no banner names the result is just "C".
     */
    public String buildNotifyContent() {
        StringBuilder sb = new StringBuilder();
        if (bannerAd != null && bannerAd.name_list != null) {
            for (int i=0; i<bannerAd.name_list.size(); i++ ) {
                sb.append(bannerAd.name_list.get(i));
                if (i != bannerAd.name_list.size() - 1) {
                    sb.append('；');
                }
            }
        }
        if (!adList.isEmpty()) {
            if (sb.length() > 0) {
                sb.append('；');
            }
            for (int i=0; i<adList.size(); i++) {
                sb.append(adList.get(i).name);
                if (i != adList.size() - 1) {
                    sb.append('；');
                }
            }
        }
        return sb.toString();
    }

    public boolean hasTextList() {
        // The banner counts as a detail entry only when its text list has at least one item.
        return bannerAd != null && bannerAd.text_list != null && !bannerAd.text_list.isEmpty();
    }

    public int getNotifyCount() {
        // For example, two ads plus a banner with text give 3; a banner without text adds nothing.
        int count = adList.size();
        if (hasTextList()) {
            count += 1;
        }
        return count;
    }

    /**
     * This expects a banner with a non-null text list, so callers check hasTextList first. Items
     * are separated by a blank line.
     */
    public String buildTextContent() {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<bannerAd.text_list.size(); i++) {
            sb.append(bannerAd.text_list.get(i));
            if (i != bannerAd.text_list.size() - 1) {
                sb.append('\n');
                sb.append('\n');
            }
        }
        return sb.toString();
    }


    public void onCloseClicked() {
        // Reporting and persisting both read the current data, so both must run before it is
        // cleared below.
        reportCloseAndShowBubble(bannerAd, adList);
        //将关闭的adid缓存本地
        persistClosedKey();
        //清空数据，不再显示
        bannerAd = null;
        adList.clear();
    }

    /**
     * 跑马灯关闭上报，并把需要反馈的ad交给气泡
     */
    private static void reportCloseAndShowBubble(AdBean bannerAd, ArrayList<AdBean> adList) {
        // The close event is always reported, even when no bubble ads are built.
        CBossReporter.reportEventName("mystock_remind_close");

        ArrayList<AdBean> bubbleAds = buildBubbleAds(bannerAd, adList);
        if (!bubbleAds.isEmpty()) {
            TPBannerBubbleManager.reportAdBatch(bubbleAds);
        }
    }


    public void reportShow() {
        // One event is sent per report-info string, so a banner carrying three strings produces
        // three events.
        ArrayList<String> reportInfos = collectReportInfos(bannerAd, adList);
        if (!reportInfos.isEmpty()) {
            for (String reportInfo : reportInfos) {
                CBossReporter.reportSingleProperty("hq.horse_lamp.show", "report_info", reportInfo);
            }
        }
    }

    /**
     * 构造bubble相关ad
     */
    public static ArrayList<AdBean> buildBubbleAds(AdBean bannerAd, ArrayList<AdBean> adList) {
        // Only entries with feedback "1" are used. The banner's adid may hold comma-separated ids,
        // and each becomes its own entry; for example, "11,12" gives two entries.
        ArrayList<AdBean> ret = new ArrayList<>();
        if (bannerAd != null && "1".equals(bannerAd.feedback) && bannerAd.adid != null) {
            String[] idArray = bannerAd.adid.split(",");
            if (idArray != null) {
                for (String adid : idArray) {
                    AdBean bubbleAd = new AdBean();
                    bubbleAd.show_scene = "";
                    bubbleAd.adid = adid;
                    bubbleAd.ad_type = "horse_lamp_comm";
                    ret.add(bubbleAd);
                }
            }
        }

        if (adList != null && !adList.isEmpty()) {
            for (AdBean ad: adList) {
                // List ads are skipped unless feedback is "1" and the adid is non-empty.
                if (!"1".equals(ad.feedback) || TextUtils.isEmpty(ad.adid)) {
                    continue;
                }
                AdBean bubbleAd = new AdBean();
                bubbleAd.show_scene = "";
                bubbleAd.adid = ad.adid;
                bubbleAd.ad_type = "horse_lamp_comm";
                ret.add(bubbleAd);
            }
        }
        return ret;
    }

    /**
     * 从所有ad中找到需要报告的report
     */
    public static ArrayList<String> collectReportInfos(AdBean bannerAd, ArrayList<AdBean> adList) {
        // Order is the banner's reportinfo_list, then its report_info, then the same two fields
        // for each ad in list order.
        ArrayList<String> ret = new ArrayList<>();
        if (bannerAd != null) {
            if (bannerAd.reportinfo_list != null) {
                ret.addAll(bannerAd.reportinfo_list);
            }
            if (bannerAd.report_info != null) {
                ret.add(bannerAd.report_info);
            }
        }

        if (adList != null) {
            for (AdBean ad : adList) {
                if (ad.reportinfo_list != null) {
                    ret.addAll(ad.reportinfo_list);
                }
                if (ad.report_info != null) {
                    ret.add(ad.report_info);
                }
            }
        }
        return ret;
    }



    public void setNotifyShowListener(INotifyShowListener notifyShowListener) {
        this.notifyShowListener = notifyShowListener;
    }



    public ArrayList<AdBean> getAdList() {
        return adList;
    }

    public boolean isNewContent(AdBean bannerAd, ArrayList<AdBean> adList) {
        // For example, with a closed key of "a;b", a reply keyed "a;b" is not new, "a;c" is new,
        // and an empty key is never new.
        String latestCloseNotifyKey = buildAdIdKey(bannerAd, adList);
        boolean hasContent = !TextUtils.isEmpty(latestCloseNotifyKey);
        boolean newContent = TextUtils.isEmpty(closedNotifyKey)
                || !closedNotifyKey.equals(latestCloseNotifyKey);
        return hasContent && newContent;
    }

    /**
     * 当前广告数据是否和上次显示在跑马灯上的内容一样。一样则不重复显示
     */
    public boolean isSameAsLastShown(AdBean bannerAd, ArrayList<AdBean> adList) {
        String key = buildAdIdKey(bannerAd, adList);
        // True when both keys are equal and non-empty, or when both are empty.
        return (!TextUtils.isEmpty(key) && key.equals(shownNotifyKey))
                || (TextUtils.isEmpty(key) && TextUtils.isEmpty(shownNotifyKey));
    }

    public static AdBean findHorseLampBanner(AdResponseJson response) {
        // Returns the first entry of type horse_lamp_comm with index "0" and a non-empty
        // name_list; otherwise null.
        if (response.adinfo == null
                || response.adinfo.isEmpty()
                || !(response.adinfo.get(0) instanceof  AdBean)) {
            return null;
        }
        for (AdBean adBean : response.adinfo) {
            if ("horse_lamp_comm".equals(adBean.ad_type)
                    && "0".equals(adBean.index)
                    && adBean.name_list != null
                    && !adBean.name_list.isEmpty()) {
                return adBean;
            }
        }
        return null;
    }

    public static ArrayList<AdBean> findHorseLampAdList(AdResponseJson response) {
        // Collects, in reply order, each horse_lamp_comm entry with index "1" and a non-empty
        // name.
        ArrayList<AdBean> adList = new ArrayList<>();
        if (response.adinfo == null
                || response.adinfo.isEmpty()
                || !(response.adinfo.get(0) instanceof  AdBean)) {
            return adList;
        }
        for (AdBean adBean : response.adinfo) {
            if ("horse_lamp_comm".equals(adBean.ad_type)
                    && "1".equals(adBean.index)
                    && !TextUtils.isEmpty(adBean.name)) {
                adList.add(adBean);
            }
        }
        return adList;
    }

    public static String buildAdIdKey(AdBean bannerAd, ArrayList<AdBean> adList) {
        // For example, a banner with adid "7" and ads "8" and "9" give "7;8;9"; with no banner the
        // key is "8;9"; with nothing at all it is empty.
        StringBuilder sb = new StringBuilder();
        if (bannerAd != null) {
            sb.append(bannerAd.adid);
        }
        if (adList != null && !adList.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(";");
            }
            for (int i=0; i<adList.size(); i++) {
                AdBean adBean = adList.get(i);
                sb.append(adBean.adid);
               if (i != adList.size() - 1) {
                   sb.append(";");
               }
            }
        }
        return sb.toString();
    }

    public void saveClosedKey() {
        // Updates memory only; persistClosedKey also writes the key to preferences.
        closedNotifyKey = buildAdIdKey(bannerAd, adList);
    }
    public void snapshotShownKey() {
        shownNotifyKey = buildAdIdKey(bannerAd, adList);
    }

    /**
     * 缓存已关闭的广告键值
     */
    private void persistClosedKey() {
        saveClosedKey();
        // Uses the same preference key that loadClosedNotifyKey reads, so a closed selection stays
        // suppressed after restart.
        TPPreferenceUtil.commitString("latest_close_notify_id_v2", closedNotifyKey);
    }
}
