/*
 * Static helpers for hybrid (SHY) pages. Most of them either build small JSON strings a page reads
 * (theme and device config, show result, saved font size, network state) or turn a custom URI into
 * a Bundle and an activity launch. handleUri is the router: it picks a branch by URI host, or by
 * the "stock" scheme, and fills the extras each target activity expects. Stock-detail routes first
 * run an asynchronous database lookup, and hybrid-page routes also check whether the package needs
 * an update. The two package-id arrays are fixed lists read by the membership checks.
 * readAssetFile and readStream load asset text.
 */
package com.tencent.portfolio.hybrid.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.DeviceInfo;
import com.tencent.portfolio.common.TPMultiProSharedPreferenceUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB.SmartDBBaseStockDataQueryDelegate;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.find.GeniusListActivity;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.groups.hotstock.HotStockActivity;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.hybrid.packagemanage.SHYPackageDBManager;
import com.tencent.portfolio.hybrid.packagemanage.SHYPackageManager;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.live.LivePlayVideoActivity;
import com.tencent.portfolio.live.LiveSquareMainActivity;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveReplayingVideoDataBean.DataBean;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.searchbox.hotlist.HotBangListActivity;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.newscomment.NewsCommentActivity;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * SHY相关的常用工具方法
 */

public class SHYUtils {
    /**
     * Ids accepted by isKnownPackage; the comment-system id is also in opinionPackages, so it
     * passes both checks.
     */
    private static String[] knownPackages = new String[]{
            "com.tencent.shy.news_om_zixuangu",
            "com.tencent.shy.news_zixuangu",
            "com.tencent.shy.news_subject_zixuangu",
            "com.tencent.shy.news_list_zixuangu",
            "com.tencent.shy.news_event_zixuangu",
            "com.tencent.shy.commentSystem",
            "com.tencent.shy.stock_wiki",
            "com.tencent.shy.rzrq"

    };

    /**
     * Ids accepted by isOpinionPackage; a linear scan makes order irrelevant.
     */
    private static String[] opinionPackages = new String[]{
            "com.tencent.shy.commentSystem",
            "com.tencent.shy.personalOpinion"
    };

    public static String buildThemeConfig(String shyAppID) {
        // The shyAppID argument is never read. If any put throws, the method returns the "{}"
        // default, so callers get either the full object or an empty one.
        String skinType = "";
        String skinState = SkinConfig.getSkinState(TPJarEnv.applicationContext);
        // A white skin is reported to the page as "blue", and any unrecognised skin state leaves
        // theme as an empty string.
        if ("skin_state_black".equals(skinState)) skinType = "black";
        else if ("skin_state_white".equals(skinState)) skinType = "blue";
        else if ("skin_state_panda".equals(skinState)) skinType = "panda";

        // A show mode of 0 maps to "redup" and every other value to "greenup".
        String flucShowMode = BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ? "redup" : "greenup";
        // saveFontSize writes this same key, so a saved size appears in the next config; with
        // nothing saved the value is "smallFont".
        String fontSize = TPPreferenceUtil.getString("smallFont", "smallFont");
        String server = getServerType();
        String buildConfigStr = "{}";
        try {
            JSONObject data = new JSONObject();
            data.put("theme", skinType);
            data.put("flucShowMode", flucShowMode);
            data.put("serverType", server);
            data.put("fontSize", fontSize);
            data.put("os", "Android");
            data.put("osVersion", DeviceInfo.shared().getSystemVersion());
            data.put("dev", DeviceInfo.shared().getSystemModel());
            // The device id is URL-encoded as UTF-8 before it is stored, so the page receives the
            // encoded form.
            data.put("devId", URLEncoder.encode(DeviceInfo.shared().midString(), "UTF-8"));
            data.put("appVersion", PConfiguration.sAppVersion);
            data.put("sdk", "3.9");
            data.put("imei", DeviceInfo.shared().getDeviceIMEI(PConfiguration.sApplicationContext));
            data.put("imsi", DeviceInfo.shared().getDeviceIMSI(PConfiguration.sApplicationContext));
            data.put("omgid",DeviceInfo.shared().getOMGIDString());
            // If the preferences were never set, WiFi auto-download is reported as on and cellular
            // auto-download as off.
            data.put("autoDownloadOnWiFi", TPPreferenceUtil.getBoolean("setting_news_docs_autodownload_wifi", true));
            data.put("autoDownloadOnCell", TPPreferenceUtil.getBoolean("setting_news_cell_autodownload_cell", false));
            buildConfigStr = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildConfigStr;
    }

    public static String buildShowSuccess(boolean isShow) {
        // This literal is returned only if put throws; normally the result is JSONObject's own
        // serialisation, for example {"showSuccess":true}.
        String str = "{\"showSuccess\", false}";
        try {
            JSONObject data = new JSONObject();
            data.put("showSuccess", isShow);
            str = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static String getServerType() {
        String serverType = "online";
        // Environment index 0 gives online, 1 gives preRelease and 2 gives test; any other value
        // keeps the initial "online".
        switch (DomainManager.INSTANCE.getCurrentEnvironment()) {
            case 0:
                serverType = "online";
                break;
            case 1:
                serverType = "preRelease";
                break;
            case 2:
                serverType = "test";
                break;
            default:
                break;
        }
        return serverType;
    }

    public static String saveFontSize(String fontSize) {
        // The preference is written before the reply is built. The reply always says "success",
        // because the result of commitString is not read.
        TPPreferenceUtil.commitString("smallFont", fontSize);
        String saveFontRet = "{}";
        try {
            JSONObject data = new JSONObject();
            data.put("fontSize", fontSize);
            data.put("state", "success");
            saveFontRet = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return saveFontRet;
    }

    public static String buildNetworkStatus(Context context) {
        if (context == null) {
            // A null context returns an empty object without calling NetworkUtil, so the page gets
            // no "status" key in that case.
            return "{}";
        }
        boolean isConnected = NetworkUtil.isNetworkConnected(context);
        String networkType = NetworkUtil.getNetworkType(context);
        String strObject = "{}";
        try {
            JSONObject data = new JSONObject();
            data.put("status", "success");
            data.put("isConnected", isConnected);
            data.put("networkType", networkType);
            strObject = data.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return strObject;
    }

    /**
     * URI的处理方式
     */
    public static boolean handleUri(Context context, Uri uri) {
        List<String> paths = uri.getPathSegments();
        if ("detailstock".equals(uri.getHost())) {
            BaseStockData stockData = new BaseStockData();
            if (paths.size() > 0) {
                // With no path segment the stock data has no code, but openStockDetails is still
                // called and the lookup result decides whether a page opens.
                stockData.mStockCode = new StockCode(paths.get(0));
            }
            openStockDetails(context, stockData);
        } else if ("newsV2".equals(uri.getHost())) {
            // A missing document id becomes an empty string for buildNewsUrl, and the frame path
            // is always that of the fixed news package.
            String docId = paths.size() > 0 ? paths.get(0) : "";
            Bundle bundle = new Bundle();

            bundle.putString("shyPageFrameUrl",
                    SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
            bundle.putString("shyRouterUrl", SHYUrlConstant.buildNewsUrl(docId));
            bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
            TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);

        } else if ("liveView".equals(uri.getHost())) {
            // 直播房间
            if (paths != null && paths.size() != 0) {
                String roomId = "";
                if (paths.size() >= 0) {
                    roomId = paths.get(0);
                }
                Bundle bundle = new Bundle();
                bundle.putString("RoomId", roomId);
                TPActivityHelper.showActivity((Activity) context, LiveActivity.class, bundle, 102, 101);
            }

        } else if ("stockhybrid".equals(uri.getHost())) {// 自选股混合页
            if (paths != null && paths.size() != 0) {
                final String packName = paths.get(0);
                String url = getUrlFromUri(uri);
                Bundle bundle = new Bundle();
                bundle.putString("shyPageFrameUrl",
                        SHYPackageDBManager.shared().getSHYPackagePath(packName));
                bundle.putString("shyRouterUrl", url);
                bundle.putString("shyAppID", packName);
                TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
                //检查当前打开的app是否需要更新
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("1".equals(SHYPackageDBManager.shared().getSHYPackageOpportunity(
                                packName))) {
                            SHYPackageManager.shared().getPackageUpdateInfo(packName);
                        }
                    }
                });
            }
        } else if ("stock".equals(uri.getScheme())) {// 跳转到详情
            // stock://{code}/{name}
            BaseStockData stockData = new BaseStockData();
            if (paths.size() > 0) {
                stockData.mStockCode = new StockCode(uri.getHost());
                stockData.mStockName = paths.get(0);
            }
            openStockDetails(context, stockData);
        } else if ("homepage".equals(uri.getHost())) {
            // 跳转到用户主页
            SocialUserData userData = new SocialUserData();
            if (paths.size() > 0) {
                // Without a segment the profile page opens with a user object whose id is left
                // unset.
                userData.mUserID = paths.get(0);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_key_user_data", userData);
            TPActivityHelper.showActivity((Activity) context, PersonalHomepageActivity.class,
                    bundle, 102, 101);

        } else if ("newscomment".equals(uri.getHost())) {
            // newscomment/newsid/title/source/time 跳转到评论页面
            Bundle bundle = new Bundle();
            // All four segments are needed. With three or fewer, the comment page still opens, but
            // with an empty bundle.
            if (paths.size() > 3) {
                bundle.putString("bundle_param_news_id", paths.get(0));
                bundle.putString("bundle_param_news_title", paths.get(1));
                bundle.putString("bundle_param_news_source", paths.get(2));
                bundle.putString("bundle_param_news_time", paths.get(3));
            }
            TPActivityHelper.showActivity((Activity) context, NewsCommentActivity.class, bundle,
                    102, 110);
        } else if ("newstab".equals(uri.getHost())) {
            // newstab
            Bundle bundle = new Bundle();
            bundle.putInt("switch_index", 2);

            if (paths.size() > 0) {
                String secondParam = paths.get(0);
                // The sub-index is passed as the raw string segment and only when present; the
                // main index is fixed at 2.
                bundle.putString("switch_sub_index", secondParam);
            }
            TPActivityHelper.showActivity((Activity) context, QQStockActivity.class, null, bundle);

        } else if ("hotstocks".equals(uri.getHost())) {
            // 热门个股 默认打开第一组
            Bundle bundle = new Bundle();
            // The hot-stock page is always opened on the first group from MyGroupsLogic; the URI
            // path is ignored.
            bundle.putString("intent_select_group", MyGroupsLogic.INSTANCE.getFirstGroupId());
            TPActivityHelper.showActivity((Activity) context, HotStockActivity.class, bundle, 104, 110);

        } else if ("hotlist".equals(uri.getHost())) {
            // 热门榜单
            TPActivityHelper.showActivity((Activity) context, HotBangListActivity.class, null, 102, 101);

        } else if ("zixuan".equals(uri.getHost())) {
            // 进入自选股
            Bundle bundle = new Bundle();
            bundle.putInt("switch_index", 0);
            TPActivityHelper.showActivity((Activity) context, QQStockActivity.class, null, bundle);

        } else if ("livesquare".equals(uri.getHost())) {
            // 直播广场
            Bundle bundle = new Bundle();
            bundle.putInt("page_index", 0);
            TPActivityHelper.showActivity((Activity) context, LiveSquareMainActivity.class, bundle,
                    102, 110);

        } else if ("eminentperson".equals(uri.getHost())) {
            TPActivityHelper.showActivity((Activity) context, GeniusListActivity.class, null, 102,
                    101);

        } else if ("livesubscribe".equals(uri.getHost())) {
            // 直播广场 直播订阅
            Bundle bundle = new Bundle();
            bundle.putInt("page_index", 1);
            TPActivityHelper.showActivity((Activity) context, LiveSquareMainActivity.class, bundle,
                    102, 110);
        } else if ("studioplay".equals(uri.getHost())) {
            // 录播
            if (paths.size() > 7) {
                DataBean savedVideo = new DataBean();
                LiveChatRoomInfo roomInfo = new LiveChatRoomInfo();
                roomInfo.grpid = paths.get(0);
                roomInfo.roomId = paths.get(0);
                roomInfo.title = paths.get(2);
                String booked = paths.get(3);
                // Only the exact string "0" counts as not subscribed; any other value, including
                // empty, counts as subscribed.
                if ("0".equals(booked)) {
                    roomInfo.isSubcribed = false;
                } else {
                    roomInfo.isSubcribed = true;
                }
                if (paths.get(4) != null) {
                    roomInfo.subNum = Integer.valueOf(paths.get(4));
                }
                savedVideo.setVideo_url(paths.get(5));
                savedVideo.setSnapshot_url(paths.get(7));

                Bundle bundle = new Bundle();
                bundle.putSerializable("KeySavedVod", savedVideo);
                bundle.putSerializable("LiveRoomInfo", roomInfo);
                TPActivityHelper.showActivity((Activity) context, LivePlayVideoActivity.class, bundle, 102, 110);
            }
        } else if ("tradetab".equals(uri.getHost())) {
            Bundle bundle = new Bundle();
            // The index depends on a multi-process preference: 3 when the flag is true, otherwise
            // 4, the same index hotrss uses.
            boolean isTradePageOpen = TPMultiProSharedPreferenceUtil.getBoolean("isTradePageOpen", false);
            if (isTradePageOpen) {
                bundle.putInt("switch_index", 3);
            }else{
                bundle.putInt("switch_index", 4);
            }
            TPActivityHelper.showActivity((Activity) context, QQStockActivity.class, null, bundle);
        } else if ("hotrss".equals(uri.getHost())) {
            // 热点
            Bundle bundle = new Bundle();
            bundle.putInt("switch_index", 4);
            TPActivityHelper.showActivity((Activity) context, QQStockActivity.class, null, bundle);

        } else if ("news".equals(uri.getHost())) {
            String url = "";
            // The first segment is URL-decoded once more. If decoding fails, the segment is kept
            // as getPathSegments returned it, and the title is always empty.
            if (paths.size() > 0) {
                url = paths.get(0);
                try {
                    url = URLDecoder.decode(url, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Bundle data = new Bundle();
            data.putString("url", url);
            data.putString("title", "");
            TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, data, 102, 110);

        } else if ("browser".equals(uri.getHost())) {
            String url = "";
            if (paths.size() > 0) {
                url = paths.get(0);
                try {
                    url = URLDecoder.decode(url, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String title = "";
            // The title is optional and goes into the bundle only when it is non-empty, so the
            // browser gets no title key otherwise.
            if (paths.size() > 1) {
                title = paths.get(1);
                try {
                    title = URLDecoder.decode(title, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Bundle data = new Bundle();
            data.putString("url", url);
            if (!TextUtils.isEmpty(title)) {
                data.putString("title", title);
            }
            TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, data, 102, 110);
        }
        return true;
    }

    private static String getUrlFromUri(Uri uri) {
        // This returns the path after the first segment, with the encoded query and fragment added
        // back. For /pkg/a/b.html?x=1#y, indexOf('/', 1) gives 4, and the result is
        // "a/b.html?x=1#y".
        List<String> paths = uri.getPathSegments();
        String url = uri.toString();
        if (paths.size() >= 2) {
            String encodedPath = uri.getEncodedPath();
            int i = encodedPath.indexOf('/', 1);
            if (i > 0) {
                url = encodedPath.substring(i + 1)
                        + (uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : "")
                        + (uri.getEncodedFragment() != null ? "#" + uri.getEncodedFragment() : "");
            }
            return url;
        }
        // Fewer than two segments means there is no route after the package id, so the result is
        // empty.
        return "";
    }

    // 打开个股详情
    private static void openStockDetails(Context context, BaseStockData stockData) {
        // A weak reference stops the pending database query from keeping the activity alive; if it
        // has been collected by the time the callback runs, nothing opens.
        final WeakReference<Context> contextRef = new WeakReference(context);
        SmartDBDataManager.shared().queryBaseStockData(stockData,
                new SmartDBBaseStockDataQueryDelegate() {

                    @Override
                    public void result_queryBaseStockData(int result, BaseStockData stock) {
                        // Only result 0 opens the page; any other result is dropped without
                        // feedback.
                        if (result == 0) {
                            Bundle bundle = new Bundle();
                            // The details page gets a one-element list and starts at index 0.
                            ArrayList<BaseStockData> datas = new ArrayList<BaseStockData>();
                            datas.add(stock);
                            bundle.putSerializable("simpledatalist", datas);
                            bundle.putInt("current", 0);
                            if (contextRef.get() != null) {
                                TPActivityHelper.showActivity((Activity) contextRef.get(),
                                        StockDetailsActivity.class, bundle, 102, 101);
                            }
                        }
                    }

                });
    }

    public static boolean isKnownPackage(String packageName) {
        // A null or unknown id returns false, since equals(null) is false.
        for (int i = 0; i < knownPackages.length; i++) {
            if (knownPackages[i].equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOpinionPackage(String packageName) {
        for (int i = 0; i < opinionPackages.length; i++) {
            if (opinionPackages[i].equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取assets中的文件
     */
    public static String readAssetFile(Context context, String fileName) {
        // If opening the asset fails, the result is an empty string rather than an exception.
        AssetManager am = context.getAssets();
        String msg = "";
        try {
            msg = readStream(am.open(fileName));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return msg;
    }

    /**
     * Lines are joined with no separator, so "a\nb" becomes "ab". An IOException during reading
     * returns what was read so far. The finally block closes the reader, which also closes the
     * stream.
     */
    private static String readStream(InputStream is) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        String str;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }

}
