/*
 * Routes app URIs to pages. dispatchUri first offers the whole URI string to the router factory.
 * It then matches the URI host, or the "stock" scheme, against a fixed chain of names and starts
 * the matching activity with extras built from path segments, the query or the caller's bundle.
 * Unmatched URIs go to IntelligentContactCenterHelper, whose answer becomes the return value.
 * Helpers open the community tab, the news tab, hybrid (SHY) packages and stock details; stock
 * details are first resolved asynchronously through SmartDB. Most branches cast the context to
 * Activity, so callers are expected to pass one.
 */
package com.tencent.portfolio.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYJumpInterface;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.find.GeniusListActivity;
import com.tencent.portfolio.find.personalHomepage.PersonalHomepageActivity;
import com.tencent.portfolio.groups.hotstock.HotStockActivity;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.hybrid.SHYTransparentActivity;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.live.LivePlayVideoActivity;
import com.tencent.portfolio.live.LiveSquareMainActivity;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveReplayingVideoDataBean;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.data.NewsSubClassData;
import com.tencent.portfolio.searchbox.hotlist.HotBangListActivity;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.newscomment.NewsCommentActivity;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.sd.core.model.WebPageBean;
import com.tencent.sd.utils.SdUtil;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Lets the hybrid module delegate jumps through SHYJumpInterface; tryJump just forwards to openUri
 * with no bundle.
 */
public class ActivityJump implements SHYJumpInterface {
    @Override
    public boolean tryJump(Context context, Uri uri) {
        return openUri(context, uri);
    }

    /**
     * 打开一个Uri
     * @param context Context
     * @param uri 要打开的uri
     * @return true代表解析出来了并跳转页面，false代表没有解析出来。
     */
    public static boolean openUri(Context context, Uri uri) {
        return openUri(context, uri, null);
    }

    /**
     * The bundle is merged into the launched extras for hangqing, zixuan and newstab, and only
     * read for transmitInfo by community.
     */
    public static boolean openUri(Context context, Uri uri, Bundle bundle) {
        return dispatchUri(context, uri, bundle, false);
    }

    /**
     * Returns true for every matched branch, including ones that launch nothing, such as liveView
     * with no segments or studioplay with fewer than eight. A helper's result is returned only for
     * newstab, hotrss, community and the fallback. hasSourceOfFundPage adds the
     * offsite_fund_pre_page marker only for router-handled schemes and stock detail.
     */
    public static boolean dispatchUri(Context context, Uri uri, Bundle bundle, boolean hasSourceOfFundPage) {

        List<String> segments = uri.getPathSegments();

        RouterFactory routerFactory = RouterFactory.getInstance();
        // This check runs first, so a URI the router accepts never reaches the host checks below,
        // even when its host matches one of them.
        if(routerFactory.canHandleScheme(uri.toString())){
            // 路由可处理的scheme
            Bundle params = null;
            // Params stay null unless the fund-page marker is needed.
            if (hasSourceOfFundPage) {
                params = new Bundle();
                params.putString("offsite_fund_pre_page", "com.tencent.shy.news_zixuangu/index");
            }

            RouterFactory.getInstance().jumpToSchemeWithBundle(context, uri.toString(), params);
        }else if ("detailstock".equals(uri.getHost())) {
            // Segment 0 is the stock code and segment 2, if present, is a tab name; segment 1 is
            // skipped. For example, the path /X/y/z gives code X and tab z, while /X/y gives code
            // X and no tab.
            BaseStockData tempStock = new BaseStockData();
            if (segments.size() > 0) {
                tempStock.mStockCode = new StockCode(segments.get(0));
            }
            String tabName = (segments.size() > 2) ? segments.get(2) : null;

            ActivityJump.openStockDetail(context, tempStock, hasSourceOfFundPage, tabName);

        }else if ("newsV2".equals(uri.getHost())) {
            // A missing id gives an empty string, and the news package still opens.
            String newsId = segments.size() > 0 ? segments.get(0) : "";

            Bundle params = new Bundle();
            params.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
            params.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(newsId) + SHYUrlConstant.pathnameSuffix());
            params.putString("shyAppID", "com.tencent.shy.news_zixuangu");

            TPActivityHelper.showActivity((Activity) context, SHYActivity.class, params,
                    102,
                    110);
        }else if ("liveView".equals(uri.getHost())) {

            // With no segments nothing opens, yet true is still returned. Segment 0 is available
            // below because this outer check already ensures a non-empty list.
            if (segments != null && segments.size() != 0) {
                String roomId = "";
                if (segments.size() >= 0) {
                    roomId = segments.get(0);
                }

                Bundle params = new Bundle();
                params.putString("RoomId", roomId);

                TPActivityHelper.showActivity(
                        (Activity) context, LiveActivity.class, params, 102, 101);
            }
        }else if ("stockhybrid".equals(uri.getHost())) {
            openShyPackage(segments, uri, context);
        }else if ("securityCode".equals(uri.getHost())) {
            // Expects an info parameter holding URL-encoded JSON with p_key and p_url. Any decode,
            // parse or missing-key failure, including a missing info parameter, is caught and
            // logged; nothing opens, but true is still returned.
            if (!TextUtils.isEmpty(uri.getQuery())) {

                try {
                    String info = URLDecoder.decode(uri.getQueryParameter("info"), "utf-8");
                    JSONObject infoObj = new JSONObject(info);
                    String pkey = infoObj.getString("p_key");
                    String p_url = infoObj.getString("p_url");

                    Bundle params = new Bundle();
                    params.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(pkey));
                    params.putString("shyRouterUrl", p_url);
                    params.putString("shyAppID", pkey);

                    TPActivityHelper.showActivity((Activity) context, SHYTransparentActivity.class, params, 111, 111);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if ("stock".equals(uri.getScheme())) {// 股票详情scheme
            // This branch is scheme-based, so it runs only when the host matched none of the
            // earlier names. The host carries the stock code and segment 0 the name; with no
            // segment, neither is set.
            BaseStockData tempStock = new BaseStockData();
            if (segments.size() > 0) {
                tempStock.mStockCode = new StockCode(uri.getHost());
                tempStock.mStockName = segments.get(0);
            }

            ActivityJump.openStockDetail(context, tempStock);
        }else if ("homepage".equals(uri.getHost())) {
            SocialUserData curUser = new SocialUserData();
            // Segment 0 is the user ID; with none, an empty user object is still passed.
            if (segments.size() > 0) {
                curUser.mUserID = segments.get(0);
            }

            Bundle args = new Bundle();
            args.putSerializable("bundle_key_user_data", curUser);

            TPActivityHelper.showActivity((Activity) context, PersonalHomepageActivity.class, args, 102, 101);

        }else if ("newscomment".equals(uri.getHost())) {
            Bundle args = new Bundle();
            // At least four segments are needed for any field to be set; with fewer, the comment
            // page opens with empty args.
            if (segments.size() > 3) {
                args.putString("bundle_param_news_id", segments.get(0));
                args.putString("bundle_param_news_title", segments.get(1));
                args.putString("bundle_param_news_source", segments.get(2));
                args.putString("bundle_param_news_time", segments.get(3));
            }
            TPActivityHelper.showActivity((Activity) context, NewsCommentActivity.class, args, 102, 110);

        }else if ("newstab".equals(uri.getHost())) {
            // Returns openNewsTab's result directly instead of falling through to the final true.
            return openNewsTab((Activity) context, bundle, segments);

        }else if ("hangqing".equals(uri.getHost())) {
            // With no first segment, or any value other than hskcb, the markets tab opens with
            // that segment as the sub-tab and the caller's bundle merged. hskcb maps to the kcb
            // sub-tab, and the bundle is not merged.
            if (segments.size() < 1 || !"hskcb".equals(segments.get(0))) {
                Bundle params = new Bundle();
                // The bundle is merged before switch_index is set, so the value set here overrides
                // any switch_index the caller passed.
                if (bundle != null)
                    params.putAll(bundle);
                String subTabName = null;
                params.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_MARKETS);
                if (segments.size() > 0) {
                    subTabName = segments.get(0);
                    params.putString("switch_sub_index", subTabName);
                }
                TPActivityHelper.showActivity((Activity) context, QQStockActivity.class, null, params);

            } else {
                Bundle params = new Bundle();
                params.putString("switch_sub_index", "kcb");
                params.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_MARKETS);
                TPActivityHelper.showActivity((Activity) context, QQStockActivity.class, null, params);
                return true;
            }
        }else if ("hotstocks".equals(uri.getHost())) {
            // 热门选股，传入第一个分组的id
            Bundle params = new Bundle();
            String realyGroupId = MyGroupsLogic.INSTANCE.getFirstGroupId();
            params.putString("intent_select_group", realyGroupId);
            TPActivityHelper.showActivity((Activity)context, HotStockActivity.class, params, 104, 110);

        }else if ("hotlist".equals(uri.getHost())) {
            TPActivityHelper.showActivity((Activity)context, HotBangListActivity.class, null, 102, 101);

        }else if ("zixuan".equals(uri.getHost())) {

            Bundle params = new Bundle();
            // Uses the same merge-then-override order as hangqing, so the caller cannot change the
            // selected tab.
            if (bundle != null)
                params.putAll(bundle);
            params.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_MYSTOCKS);

            TPActivityHelper.showActivity((Activity) context, QQStockActivity.class, null, params);

        }else if ("livesquare".equals(uri.getHost())) {
            Bundle args = new Bundle();
            // livesquare passes page_index 0 and livesubscribe passes 1 to the same activity.
            args.putInt("page_index", 0);

            TPActivityHelper.showActivity((Activity) context, LiveSquareMainActivity.class, args, 102, 110);
        }else if ("eminentperson".equals(uri.getHost())) {
            TPActivityHelper.showActivity((Activity) context, GeniusListActivity.class, null, 102, 101);

        }else if ("livesubscribe".equals(uri.getHost())) {
            Bundle args = new Bundle();
            args.putInt("page_index", 1);

            TPActivityHelper.showActivity((Activity) context, LiveSquareMainActivity.class, args, 102, 110);
        }else if ("studioplay".equals(uri.getHost())) {

            // Needs at least eight segments. Segment 0 is both group and room id, 2 is the title,
            // 3 is the subscribed flag ("0" means not subscribed), 4 is the subscriber count, 5 is
            // the video URL and 7 is the snapshot URL; 1 and 6 are unused. With fewer segments
            // nothing opens.
            if (segments.size() > 7) {
                LiveReplayingVideoDataBean.DataBean tempVod = new LiveReplayingVideoDataBean.DataBean();
                LiveChatRoomInfo currentLiveStudioInfoForVod = new LiveChatRoomInfo();
                currentLiveStudioInfoForVod.grpid = segments.get(0);
                currentLiveStudioInfoForVod.roomId = segments.get(0);
                currentLiveStudioInfoForVod.title = segments.get(2);

                if ("0".equals(segments.get(3))) {
                    currentLiveStudioInfoForVod.isSubcribed = false;
                } else {
                    currentLiveStudioInfoForVod.isSubcribed = true;
                }

                if (segments.get(4) != null) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric segment, and
                    // nothing in this method catches it.
                    currentLiveStudioInfoForVod.subNum = Integer.valueOf(segments.get(4));
                }
                tempVod.setVideo_url(segments.get(5));
                tempVod.setSnapshot_url(segments.get(7));

                Bundle args = new Bundle();
                args.putSerializable("KeySavedVod", tempVod);
                args.putSerializable("LiveRoomInfo", currentLiveStudioInfoForVod);

                TPActivityHelper.showActivity((Activity) context, LivePlayVideoActivity.class, args, 102, 110);
            }
        }else if ("tradetab".equals(uri.getHost())) {
            Bundle args = new Bundle();
            // Multi-process MMKV flag that defaults to false, so the community tab opens unless
            // the trade page flag was stored as true.
            boolean isOpenTrade = TPMmkvUtil.getMultiProcessBoolean("isTradePageOpen", false);
            if (isOpenTrade) {
                args.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
                TPActivityHelper.showActivity((Activity) context, QQStockActivity.class, null, args);
            }else {
                args.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_COMMUNITY);
                TPActivityHelper.showActivity((Activity) context, QQStockActivity.class, null, args);
            }
        }else if ("hotrss".equals(uri.getHost())) {
            // An empty segment list makes openCommunityPage fall back to the square sub-page, with
            // null params and null transmitInfo.
            return openCommunityPage((Activity) context, new ArrayList<String>(), null, null);
        }else if ("news".equals(uri.getHost())) {
            String URLStr = "";
            String encodedUrl = "";
            if (segments.size() > 0) {
                // Uri already decodes path segments, so this decodes a second time; if decoding
                // throws, the segment is kept as Uri returned it. The title is always empty here.
                URLStr = segments.get(0);
                encodedUrl = URLStr;
                try {
                    encodedUrl = URLDecoder.decode(URLStr, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Bundle args = new Bundle();
            args.putString("url", encodedUrl);
            args.putString("title", "");

            TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, args, 102, 110);
        } else if ("browser".equals(uri.getHost())) {
            String URLStr = "";
            String encodedUrl = "";
            if (segments.size() > 0) {
                URLStr = segments.get(0);
                encodedUrl = URLStr;
                try {
                    encodedUrl = URLDecoder.decode(URLStr, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String title = "";
            // The optional segment 1 is decoded the same way; an empty title is left out of the
            // extras.
            if (segments.size() > 1) {
                title = segments.get(1);
                try {
                    title = URLDecoder.decode(title, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Bundle args = new Bundle();
            args.putString("url", encodedUrl);
            if (!TextUtils.isEmpty(title)) {
                args.putString("title", title);
            }
            TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, args, 102, 110);
        }else if ("community".equals(uri.getHost())) {
            // With a query, all query parameters become a JSON string passed as tab params;
            // without one, an empty string is passed. transmitInfo is null when the bundle lacks
            // that key.
            if (!TextUtils.isEmpty(uri.getQuery())) {

                try {
                    String transmitInfo = "";
                    if (bundle != null) {
                        transmitInfo = bundle.getString("transmitInfo");
                    }
                    return openCommunityPage((Activity) context, segments, queryParamsToJson(uri), transmitInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure still reports the URI as handled.
                    return true;
                }
            } else {
                String transmitInfo = "";
                if (bundle == null) {
                    transmitInfo = "";
                }else {
                    transmitInfo = bundle.getString("transmitInfo");
                }
                return openCommunityPage((Activity) context, segments, "", transmitInfo);
            }
        }else {
            // Fallback for unrecognised hosts; its boolean decides whether the URI counts as
            // handled.
            return IntelligentContactCenterHelper.handleUri((Activity) context, null, uri);
        }

        return true;
    }

    /**
     * Flattens query parameters into a JSON object string, one entry per name, taking the first
     * value of a repeated name. For example, ?a=1&b=x gives {"a":"1","b":"x"}. Returns null on any
     * failure.
     */
    private static String queryParamsToJson(Uri uri) {
        String _result = null;
        try {
            JSONObject paramaObj = new JSONObject();
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                paramaObj.put(key, value);
            }
            _result = paramaObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return _result;
    }

    /**
     * Segment 0 chooses the sub-page, defaulting to square when absent or null. livesquare opens
     * the live square. Otherwise, when news and community are merged, friends opens a Hippy page
     * through the router and every other name becomes stock_shequ_v2. In the remaining cases the
     * main activity opens on the news tab with sub-page, params and transmitInfo as extras. Always
     * returns true.
     */
    public static boolean openCommunityPage(Activity context, List<String> requestPathSegments, String params, String transmitInfo) {
        String subPageName = "square";// 如果参数为空，打开“广场“
        if (requestPathSegments.size() >= 1 && requestPathSegments.get(0) != null) {
            subPageName = requestPathSegments.get(0);
        }

        Bundle args = new Bundle();

        if ("livesquare".equals(subPageName)) {
            args.putInt("page_index", 0);

            TPActivityHelper.showActivity(context, LiveSquareMainActivity.class, args, 102, 110);
        } else {

            // Tab名称
            String targetPageName = subPageName;

            if (AppRunningStatus.shared().isNewsShequMerge()) {
                if ("friends".equals(subPageName)) {
                    {
                        WebPageBean webPageBean = new WebPageBean();
                        webPageBean.p_showNav = true;
                        webPageBean.p_key = "communityHome";
                        webPageBean.p_title = "股友圈";
                        webPageBean.p_param = new HashMap<>();
                        webPageBean.p_param.put("tabName", "friend");
                        if (!TextUtils.isEmpty(params)) {
                            HashMap<String, Object> map = SdUtil.parseJsonToMap(params);
                            webPageBean.p_param.putAll(map);
                        }
                        if (!TextUtils.isEmpty(transmitInfo)) {
                            webPageBean.p_param.put("transmitInfo", transmitInfo);
                        }
                        webPageBean.p_preferredThemeStyle = "light";

                        RouterFactory.getInstance().jumpToScheme(context, "qqstock://Hippy?info=" + RouterUtil.encode(webPageBean.toJson()));
                        return true;
                    }
                } else {
                    targetPageName = "stock_shequ_v2";
                }
            }
            // Non-empty transmitInfo is passed under tab_extra_params_key; null or empty is left
            // out.
            args.putString("INTENT_EXTRA_SWITCH_SUB_SUB_INDEX", "personal");
            if (!TextUtils.isEmpty(transmitInfo)) {
                args.putString("tab_extra_params_key", transmitInfo);
            }
            args.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_NEWS);
            args.putString("switch_sub_index", targetPageName);
            // Null params are omitted, but the empty string from a query-less community URI is
            // still passed.
            if (params != null)
                args.putString("switch_tab_params", params);
            TPActivityHelper.showActivity(context, QQStockActivity.class, null, args);
        }


        return true;
    }

    /**
     * When news and community are merged and segment 0 names a known column with defaultcheck 0,
     * that column opens as a Hippy newsPro page. The page carries clickFrom and transmitInfo from
     * the bundle when those keys exist. Otherwise the main activity's news tab opens, with the
     * bundle merged and segment 0 as the sub-tab. Always returns true.
     */
    public static boolean openNewsTab(Activity context, Bundle bundle, List<String> segments) {
        if(AppRunningStatus.shared().isNewsShequMerge() && segments.size() > 0) {
            String columnId = segments.get(0);
            NewsSubClassData classData = CNews2Column.shared().getColumnData(columnId);
            // An unknown column id (null data) or any other defaultcheck value falls through to
            // the native news tab.
            if (classData != null && classData.defaultcheck == 0) {
                WebPageBean webPageBean = new WebPageBean();
                webPageBean.p_showNav = true;
                webPageBean.p_key = "newsPro";
                webPageBean.p_title = classData.columnName;
                webPageBean.p_param = new HashMap<>();
                webPageBean.p_param.put("tabName", classData.columnID);
                if (bundle!=null && bundle.containsKey("news_tab_click_from")) {
                    String clickFrom = bundle.getString("news_tab_click_from");
                    webPageBean.p_param.put("clickFrom", clickFrom);
                }
                if (bundle!=null && bundle.containsKey("transmitInfo")) {
                    String transmitInfo = bundle.getString("transmitInfo");
                    webPageBean.p_param.put("transmitInfo", transmitInfo);
                }
                webPageBean.p_preferredThemeStyle = "light";

                RouterFactory.getInstance().jumpToScheme(context, "qqstock://Hippy?info=" + RouterUtil.encode(webPageBean.toJson()));
                return true;
            }
        }

        Bundle params = new Bundle();
        if (bundle != null)
            params.putAll(bundle);
        String subTabName = null;
        params.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_NEWS);
        if (segments.size() > 0) {
            subTabName = segments.get(0);
            params.putString("switch_sub_index", subTabName);
        }
        TPActivityHelper.showActivity(context, QQStockActivity.class, null, params);
        return true;
    }

    /**
     * Segment 0 is the package name. The router path is the raw URI text from the second segment
     * onward, or empty when there is no second segment. Returns without opening anything when
     * there are no segments.
     */
    public static void openShyPackage(List<String> segments, Uri uri, Context context) {
        if (segments == null || segments.size() == 0)
            return;
        String packageName = segments.get(0);
        String locationUrl = getRouterPath(uri);
        Bundle params = new Bundle();
        params.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(packageName));
        // Normalised to empty so the contains check below cannot meet null.
        if (locationUrl == null) {
            locationUrl = "";
        }
        params.putString("shyRouterUrl", locationUrl);

        // For the level2 package, the router paths index and index?market=hs set pay type 1000 and
        // index?market=hk sets 1001; any other path sets none.
        if ("com.tencent.shy.level2".equals(packageName)) {
            if ("index?market=hs".equals(locationUrl) || "index".equals(locationUrl)) {
                params.putInt("pay_type_param_constant", 1000);
            } else if ("index?market=hk".equals(locationUrl)) {
                params.putInt("pay_type_param_constant", 1001);
            }

        }
        params.putString("shyAppID", packageName);

        // The securityCode package and comEdit pages open in the transparent activity. A context
        // that is not an Activity gets a NEW_TASK intent instead, as Android requires when
        // starting from a non-Activity context. The SHYActivity branch casts without this check.
        if (packageName.equals("com.tencent.shy.securityCode") || locationUrl.contains("comEdit-comEdit?")) {
            if (context instanceof Activity) {
                TPActivityHelper.showActivity((Activity) context, SHYTransparentActivity.class, params, 102, 110);
            } else {
                Intent intent = new Intent(context, SHYTransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(params);
                context.startActivity(intent);
            }

        } else {
            TPActivityHelper.showActivity((Activity) context, SHYActivity.class, params, 102, 110);
        }
    }

    private static String getRouterPath(Uri uri) {
        List<String> arrayList = uri.getPathSegments();
        String wholeUriPath = uri.toString();
        if (arrayList.size() >= 2) {
            int position = indexOfSecondSegment(wholeUriPath, uri.getEncodedPath());
            if (position > 0) {
                return wholeUriPath.substring(position);
            } else {
                return wholeUriPath;
            }
        } else {
            return "";
        }
    }

    /**
     * Finds encodedPath inside the full URI string, then scans it for segment starts: a non-slash
     * character at index 0 or right after a slash. Returns the absolute offset of the second
     * start. For /pkg/index at offset 21, the second start is local index 5, giving 26. Returns -1
     * if the path isn't found or has fewer than two segments.
     */
    private static int indexOfSecondSegment(String wholeUriPath, String encodedPath) {
        int pathStart = encodedPath == null ? -1 : wholeUriPath.indexOf(encodedPath);
        if (pathStart < 0) {
            return -1;
        }
        int count = 0;
        for (int i = 0; i < encodedPath.length(); i++) {
            if (encodedPath.charAt(i) != '/' && (i == 0 || encodedPath.charAt(i - 1) == '/') && ++count == 2) {
                return pathStart + i;
            }
        }
        return -1;
    }


    public static void openStockDetail(final Context context, BaseStockData stockData) {
        openStockDetail(context, stockData, false);
    }
    public static void openStockDetail(final Context context, BaseStockData stockData, boolean hasSourceOfFundPage) {
        openStockDetail(context, stockData, hasSourceOfFundPage, null);
    }

    /**
     * Resolves stockData asynchronously through SmartDB. On result 0, stock details open with the
     * queried stock as the only list entry at index 0; on any other result, a toast says the stock
     * was not found. A non-empty tabName selects a section tab and also sets
     * location_to_hs_diagnosis.
     */
    public static void openStockDetail(final Context context, BaseStockData stockData, boolean hasSourceOfFundPage, final String tabName) {
        // Held weakly because the query answers later; if the context has been collected by then,
        // the launch is skipped silently.
        final WeakReference<Context> contextRef = new WeakReference<>(context);

        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int result, BaseStockData queriedStock) {

                if (result == 0) {
                    Bundle params = new Bundle();
                    ArrayList<BaseStockData> temp = new ArrayList<>();
                    temp.add(queriedStock);
                    params.putSerializable("simpledatalist", temp);
                    params.putInt("current", 0);
                    params.putString("section1_tab_name", tabName);
                    params.putBoolean("location_to_hs_diagnosis",!TextUtils.isEmpty(tabName));

                    if (hasSourceOfFundPage) {
                        params.putString("offsite_fund_pre_page", "com.tencent.shy.news_zixuangu/index");
                    }

                    if (contextRef.get() != null)
                        TPActivityHelper.showActivity((Activity) contextRef.get(), StockDetailsActivity.class, params, 102,
                                101);
                } else {
                    TPToast.longTimeShow("未查询到该股票");
                }
            }
        });
    }
}
