/*
 * Turns a URI from a web page or link into a native screen launch, and returns whether the URI was
 * taken. The central dispatcher asks the app router first, then checks for the "stock" scheme,
 * then compares the host against a fixed set of names, where path segments pick the target page.
 * Small private helpers handle the larger host groups and the shared launch steps. Each branch
 * builds a Bundle and calls TPActivityHelper or the router, so handling ends once the launch is
 * requested. The only asynchronous step is the stock-detail lookup.
 */
package com.tencent.portfolio.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.financialcalendar.homePage.FinancialCalendarActivity;
import com.tencent.portfolio.find.personalcenter.PersonalCenterActivity;
import com.tencent.portfolio.find.personalcenter.StockMessageReminderActivity;
import com.tencent.portfolio.find.personalcenter.SwitchSkinActivity;
import com.tencent.portfolio.groups.GroupInfoActivity;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.market.CMarketListActivity;
import com.tencent.portfolio.market.HsMarketFunctionContainerView;
import com.tencent.portfolio.market.bond.BondRankingActivity;
import com.tencent.portfolio.market.util.FinancialNewStockPageJumpHelper;
import com.tencent.portfolio.messagebox.MessageBoxActivity;
import com.tencent.portfolio.newscollection.ui.NewsCollectionListActivity;
import com.tencent.portfolio.searchbox.hotlist.HotBangListActivity;
import com.tencent.portfolio.settings.CPushSettingActivity;
import com.tencent.portfolio.settings.DisplaySettingsActivity;
import com.tencent.portfolio.settings.ErrorLogUploadActivity;
import com.tencent.portfolio.settings.HSKLineSetActivity;
import com.tencent.portfolio.settings.NewsFontSizeSettingActivity;
import com.tencent.portfolio.settings.PrivacyManagementActivity;
import com.tencent.portfolio.settings.RefreshRateActivity;
import com.tencent.portfolio.settings.SettingsActivity;
import com.tencent.portfolio.social.ui.SocialUnfollowedWechatFriendsActivity;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.trade.BrokerDealerSelectActivity;
import com.tencent.portfolio.transaction.account.ui.AccountQsListActivity;
import com.tencent.portfolio.transaction.ui.TransactionInitActivity;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.sd.core.model.WebPageBean;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IntelligentContactCenterHelper {
    /**
     * Delegates with a null previous page, so stock-detail launches from this entry point carry no
     * "offsite_fund_pre_page" value.
     */
    public static boolean handleUri(Activity activity, View view, Uri uri) {
        return handleUriFromPage(activity, view, uri, null);
    }

    /**
     * A true result means a branch matched the scheme or host and had the path segments it needs,
     * even where an unknown sub-page name opens nothing. False means no branch matched, or the
     * required segments were missing.
     */
    public static boolean handleUriFromPage(Activity activity, View view, Uri uri, String prePage) {
        // Read once and shared by every host branch below. Branches that index into it check its
        // size first.
        List<String> pathSegments = uri.getPathSegments();
        // The router check runs before every scheme and host test, so a URI the router accepts
        // never reaches the hand-written branches below.
        if (RouterFactory.getInstance().canHandleScheme(uri.toString())) {
            String url = uri.toString();
            if ("TradeHSBrowser".equalsIgnoreCase(RouterUtil.getHost2(url))) {
                RouterFactory.getInstance().jumpToScheme(activity, url);
            } else {
                RouterFactory.getInstance().jumpToScheme(activity, url);
            }
            return true;
        } else if ("stock".equals(uri.getScheme())) {
            BaseStockData baseStockData = new BaseStockData();
            baseStockData.mStockCode = new StockCode(uri.getHost());
            openStockDetails(activity, baseStockData, prePage);
            return true;
        } else if ("detailstock".equals(uri.getHost())) {
            // Needs at least one path segment; an empty path is rejected.
            if (pathSegments.size() < 1) {
                return false;
            }
            BaseStockData baseStockData2 = new BaseStockData();
            // The first path segment is the stock code. Any later segments are ignored.
            baseStockData2.mStockCode = new StockCode(pathSegments.get(0));
            openStockDetails(activity, baseStockData2, prePage);
            return true;
        } else if ("plateList".equals(uri.getHost())) {
            // Three segments are needed: the plate category, the plate code and the plate name.
            // Fewer than three returns false before anything is built.
            if (pathSegments.size() < 3) {
                return false;
            }
            ArrayList<BaseStockData> stockList = new ArrayList<>();
            Bundle bundle = new Bundle();
            int plateType = -1;
            String plateCategory = pathSegments.get(0);
            // The hash comparison only narrows the candidates. The equals call makes the final
            // match, so a different string with the same hash is still rejected and keeps
            // plateType at -1.
            int hashCode = plateCategory.hashCode();
            if (hashCode != 2219348) {
                if (hashCode != 2226994) {
                    if (hashCode == 2227036 && plateCategory.equals("HSHY")) {
                        plateType = 0;
                    }
                } else if (plateCategory.equals("HSGN")) {
                    plateType = 1;
                }
            } else if (plateCategory.equals("HKHY")) {
                plateType = 2;
            }
            // HSHY and HSGN take identical paths. Each opens stock details for a one-item list
            // built from segments 2 and 1 with the "BK" type.
            if (plateType == 0) {
                String dataKey = "hs_data/0#" + pathSegments.get(1);
                stockList.add(new BaseStockData(pathSegments.get(2), pathSegments.get(1), "BK"));
                bundle.putSerializable("simpledatalist", stockList);
                // Index 0 selects the only entry in the list passed under "simpledatalist".
                bundle.putInt("current", 0);
                TPActivityHelper.showActivity(activity, StockDetailsActivity.class, bundle, 102, 101);
            } else if (plateType == 1) {
                String dataKey2 = "hs_data/0#" + pathSegments.get(1);
                stockList.add(new BaseStockData(pathSegments.get(2), pathSegments.get(1), "BK"));
                bundle.putSerializable("simpledatalist", stockList);
                bundle.putInt("current", 0);
                TPActivityHelper.showActivity(activity, StockDetailsActivity.class, bundle, 102, 101);
            } else {
                // HKHY reaches this branch, and so does any unrecognised category. Only HKHY gets
                // a "hk_data_desc#" data key built from segment 1 and market 2. Other categories
                // keep market 0 and a blank key.
                String dna;
                int market = 0;
                if (plateType != 2) {
                    dna = "";
                } else {
                    dna = "hk_data_desc#" + pathSegments.get(1);
                    market = 2;
                }
                bundle.putString("dna", dna);
                bundle.putString("name", pathSegments.get(2));
                bundle.putInt("market", market);
                TPActivityHelper.showActivity(activity, CMarketListActivity.class, bundle, 102, 101);
            }
            return true;
        } else if ("hklevel2phonebind".equals(uri.getHost())) {
            Bundle bundle2 = new Bundle();
            // The same value, 2001, goes into the bundle under "bundle_key_from" and into the
            // requestCode query of the router scheme.
            bundle2.putInt("bundle_key_from", 2001);
            RouterFactory.getInstance().jumpToSchemeWithBundle(activity, "qqstock://OpenHKPayCheckPhone?requestCode=2001", bundle2);
            return true;
        } else if ("zixuan".equals(uri.getHost())) {
            boolean openMyStocks = false;
            // openMyStocks is false only when a first segment exists and equals "sharegroup". For
            // example, zixuan/sharegroup opens the group page, while a bare zixuan or zixuan/other
            // opens the my-stocks tab.
            if (pathSegments.size() <= 0 || pathSegments.get(0).hashCode() != -1780631040 || !pathSegments.get(0).equals("sharegroup")) {
                openMyStocks = true;
            }
            if (!openMyStocks) {
                Bundle bundle3 = new Bundle();
                // The group id is taken from MyGroupsLogic's current selection, not from the URI.
                bundle3.putString("GroupID", MyGroupsLogic.INSTANCE.getSelectGroupId());
                TPActivityHelper.showActivity(activity, GroupInfoActivity.class, bundle3, 108, 109);
            }
            if (openMyStocks) {
                Bundle bundle4 = new Bundle();
                bundle4.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_MYSTOCKS);
                TPActivityHelper.showActivity(activity, QQStockActivity.class, null, bundle4);
            }
            return true;
        } else if ("tradetab".equals(uri.getHost())) {
            Bundle bundle5 = new Bundle();
            // The stored flag defaults to false when absent, so the community tab opens unless
            // "isTradePageOpen" has been set to true.
            if (TPMmkvUtil.getBoolean("isTradePageOpen", false)) {
                bundle5.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_TRADE);
            } else {
                bundle5.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_COMMUNITY);
            }
            TPActivityHelper.showActivity(activity, QQStockActivity.class, null, bundle5);
            return true;
        } else if ("hangqing".equals(uri.getHost())) {
            // hangqing/hskcb is rewritten to the sub-index "kcb". Any other first segment is
            // passed through unchanged as "switch_sub_index". With no segment, the markets tab
            // opens without a sub-index.
            if (pathSegments.size() < 1 || !"hskcb".equals(pathSegments.get(0))) {
                Bundle bundle6 = new Bundle();
                bundle6.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_MARKETS);
                if (pathSegments.size() > 0) {
                    bundle6.putString("switch_sub_index", pathSegments.get(0));
                }
                TPActivityHelper.showActivity(activity, QQStockActivity.class, null, bundle6);
            } else {
                Bundle bundle7 = new Bundle();
                bundle7.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_MARKETS);
                bundle7.putString("switch_sub_index", "kcb");
                TPActivityHelper.showActivity(activity, QQStockActivity.class, null, bundle7);
            }
            return true;
        } else if ("newstab".equals(uri.getHost())) {
            return ActivityJump.openNewsTab(activity, null, pathSegments);
        } else if ("tradefunc".equals(uri.getHost())) {
            // An empty path returns false. A recognised or unknown function name returns true,
            // unless the name is ipopage.
            if (pathSegments.size() < 1) {
                return false;
            }
            boolean openTransaction = false;
            int jumpPage = 0;
            switch (pathSegments.get(0)) {
                case "boci_security_install":
                    // Starting a VIEW intent can throw, for example ActivityNotFoundException when
                    // nothing can open the link. The catch only prints the trace, so the branch
                    // still returns true.
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://ibmp.bocionline.com/app/dist/?ibmp#/download")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "hsopenaccount":
                    TPActivityHelper.showActivity(activity, AccountQsListActivity.class, null);
                    break;
                case "hktradepage":
                    TPActivityHelper.showActivity(activity, BrokerDealerSelectActivity.class, null);
                    break;
                case "moneytransfer":
                    // The transaction cases only record which page to open. The single launch
                    // after the switch uses jumpPage.
                    openTransaction = true;
                    jumpPage = 100;
                    break;
                case "historydeal":
                    openTransaction = true;
                    jumpPage = 101;
                    break;
                case "ipopage":
                    // The call passes the same segment list, whose first entry is "ipopage".
                    // handleNewStockPage therefore opens the stock list page and its result is
                    // returned directly.
                    return handleNewStockPage(activity, pathSegments);
                case "transactioncenter":
                    openTransaction = true;
                    jumpPage = 0;
                    break;
                case "todaycommission":
                    openTransaction = true;
                    jumpPage = 102;
                    break;
                case "todaytransfer":
                    openTransaction = true;
                    jumpPage = 104;
                    break;
                // An unknown function name leaves openTransaction false, so nothing opens, but the
                // method still returns true.
                default:
                    break;
            }
            if (openTransaction) {
                Bundle bundle8 = new Bundle();
                bundle8.putInt("invoke_jump_page", jumpPage);
                // Every transaction launch from here sends "invoke_from_type" 6 together with the
                // page chosen above.
                bundle8.putInt("invoke_from_type", 6);
                TPActivityHelper.showActivity(activity, TransactionInitActivity.class, bundle8);
            }
            return true;
        } else if ("usercenter".equals(uri.getHost())) {
            if (pathSegments.size() < 1) {
                return false;
            }
            switch (pathSegments.get(0)) {
                case "skinchange":
                    TPActivityHelper.showActivity(activity, SwitchSkinActivity.class, null);
                    break;
                case "mingrenrenzheng": {
                    String celebrityUrl = "http://finance.example/celebrity/index.htm";
                    // When the caller's view is an X5 WebView, the page loads in place. Otherwise
                    // a CustomBrowserActivity opens with its refresh control turned off.
                    if (view instanceof WebView) {
                        ((WebView) view).loadUrl(celebrityUrl);
                    } else {
                        Bundle bundle9 = new Bundle();
                        bundle9.putString("url", celebrityUrl);
                        bundle9.putBoolean("refresh_shown", false);
                        TPActivityHelper.showActivity(activity, CustomBrowserActivity.class, bundle9);
                    }
                    break;
                }
                case "hklevel2page":
                    // Passing 1001 selects the Hong Kong market route inside openLevel2Page.
                    openLevel2Page(activity, 1001);
                    break;
                case "messagereminder":
                    TPActivityHelper.showActivity(activity, StockMessageReminderActivity.class, null);
                    break;
                case "editcelebritydata": {
                    String tagUrl = "http://finance.example/celebrity/tag.htm";
                    Bundle bundle10 = new Bundle();
                    bundle10.putString("url", tagUrl);
                    bundle10.putString("title", "编辑个人资料");
                    // "bundle_prama_from" is set to 258 for this launch only. The other browser
                    // launches in this class don't set it.
                    bundle10.putInt("bundle_prama_from", 258);
                    bundle10.putBoolean("refresh_shown", false);
                    TPActivityHelper.showActivity(activity, CustomBrowserActivity.class, bundle10);
                    break;
                }
                case "newsfavorite":
                    TPActivityHelper.showActivity(activity, NewsCollectionListActivity.class, null);
                    break;
                case "unfollowwxfriends":
                    TPActivityHelper.showActivity(activity, SocialUnfollowedWechatFriendsActivity.class, null);
                    break;
                default:
                    break;
            }
            // Unknown user-center names fall to the default case and open nothing, but true is
            // still returned.
            return true;
        } else if ("settingcenter".equals(uri.getHost())) {
            return handleSettingCenter(activity, pathSegments);
        } else if ("findpage".equals(uri.getHost())) {
            if (pathSegments.size() < 1) {
                return false;
            }
            String findPage = pathSegments.get(0);
            int pageType = -1;
            // Only "huodong" and "huati" are recognised here. Any other name leaves pageType at
            // -1, opens nothing and still returns true.
            int hashCode2 = findPage.hashCode();
            if (hashCode2 != 99628649) {
                if (hashCode2 == 1266313094 && findPage.equals("huodong")) {
                    pageType = 0;
                }
            } else if (findPage.equals("huati")) {
                pageType = 1;
            }
            if (pageType != 0) {
                if (pageType == 1) {
                    Bundle bundle11 = new Bundle();
                    // The SHY package path is looked up by app id at launch time, and the same id
                    // is passed again as "shyAppID".
                    bundle11.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
                    bundle11.putString("shyAppID", "com.tencent.shy.commentSystem");
                    bundle11.putString("shyRouterUrl", "topicPlaza-topicPlaza");
                    TPActivityHelper.showActivity(activity, SHYActivity.class, bundle11);
                }
            } else {
                // huodong goes through the router's Hippy scheme. The page description is
                // serialised to JSON and URL-encoded into the "info" query parameter.
                WebPageBean webPageBean = new WebPageBean();
                webPageBean.p_key = "activity";
                webPageBean.p_title = "活动中心";
                webPageBean.p_showNav = true;
                RouterFactory.getInstance().jumpToScheme(activity, "qqstock://Hippy?info=" + RouterUtil.encode(webPageBean.toJson()));
            }
            return true;
        } else if ("newstockpage".equals(uri.getHost())) {
            return handleNewStockPage(activity, pathSegments);
        } else if ("messagecenter".equals(uri.getHost())) {
            return handleMessageCenter(activity, pathSegments);
        } else if ("hotbang".equals(uri.getHost())) {
            return handleHotBang(activity, pathSegments);
        } else if ("markeths".equals(uri.getHost())) {
            return handleMarketHs(activity, pathSegments);
        } else if ("community".equals(uri.getHost())) {
            return handleCommunity(activity, pathSegments);
        } else if ("stockhybrid".equals(uri.getHost())) {
            // Returns true whatever openShyPackage does with the segments.
            ActivityJump.openShyPackage(pathSegments, uri, activity);
            return true;
        }
        // Reached only when the router rejects the URI, the scheme isn't "stock" and no known host
        // matches.
        return false;
    }

    /**
     * Resolves the partial stock data through SmartDB and opens the detail page from the callback.
     * The launch happens only after the query answers, and only with the queried record, not the
     * one passed in.
     */
    private static void openStockDetails(Context context, BaseStockData stockData, final String prePage) {
        // Only a weak reference is held across the asynchronous query, so a pending lookup doesn't
        // keep the page alive. If the page has been collected by the time the result arrives,
        // nothing opens.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        SmartDBDataManager.shared().queryBaseStockData(stockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {

            @Override
            public void result_queryBaseStockData(int result, BaseStockData queriedData) {
                // Any result other than 0 is dropped silently. Nothing opens and nothing is
                // reported.
                if (result == 0) {
                    // The report is sent before the context check, so it happens even when the
                    // page is gone and no screen opens.
                    CBossReporter.reportSingleProperty("stock_detail_from_keyword", "stockid", queriedData.mStockCode.toString(4));
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> stockList = new ArrayList<>();
                    stockList.add(queriedData);
                    bundle.putSerializable("simpledatalist", stockList);
                    bundle.putInt("current", 0);
                    bundle.putString("offsite_fund_pre_page", prePage);
                    if (contextRef.get() != null) {
                        // The cast to Activity assumes the original context was an Activity. The
                        // callers in this class always pass one.
                        TPActivityHelper.showActivity((Activity) contextRef.get(), StockDetailsActivity.class, bundle, 102, 101);
                    }
                }
            }
        });
    }

    /**
     * With no segment, the general settings page opens but false is returned. Recognised names
     * open their page. Unknown names open nothing. Both of those cases return true.
     */
    private static boolean handleSettingCenter(Activity activity, List<String> list) {
        if (list.size() < 1) {
            TPActivityHelper.showActivity(activity, SettingsActivity.class, null);
            return false;
        }
        switch (list.get(0)) {
            case "kline":
                TPActivityHelper.showActivity(activity, HSKLineSetActivity.class, null);
                break;
            case "fontsize":
                TPActivityHelper.showActivity(activity, NewsFontSizeSettingActivity.class, null);
                break;
            case "accountmanager":
                // Account management opens the personal center through openPersonalCenter with a
                // fresh bundle, not through a direct activity launch.
                openPersonalCenter(activity, null, 102, 101);
                break;
            case "errorreporter":
                TPActivityHelper.showActivity(activity, ErrorLogUploadActivity.class, null);
                break;
            case "bindphone": {
                Bundle bundle = new Bundle();
                // If a phone is already bound, the show-phone page opens, carrying the stored
                // number when it isn't null. Otherwise the check-phone page opens with an empty
                // bundle.
                if (HKPayManager.getInstance().hasPhone()) {
                    String phone2 = HKPayManager.getInstance().getPhone2();
                    if (phone2 != null) {
                        bundle.putString("bundle_product_photo", phone2);
                    }
                    RouterFactory.getInstance().jumpToSchemeWithBundle(activity, "qqstock://OpenHKPhoneShow?", bundle);
                } else {
                    RouterFactory.getInstance().jumpToSchemeWithBundle(activity, "qqstock://OpenHKPayCheckPhone?", bundle);
                }
                break;
            }
            case "hangqingrefresh":
                TPActivityHelper.showActivity(activity, RefreshRateActivity.class, null);
                break;
            case "displaysetting":
                TPActivityHelper.showActivity(activity, DisplaySettingsActivity.class, null);
                break;
            case "pushsetting":
                TPActivityHelper.showActivity(activity, CPushSettingActivity.class, null);
                break;
            // "profitlosssetting" and "systemsetting" both open the general SettingsActivity, the
            // same page as an empty path.
            case "profitlosssetting":
                TPActivityHelper.showActivity(activity, SettingsActivity.class, null);
                break;
            case "systemsetting":
                TPActivityHelper.showActivity(activity, SettingsActivity.class, null);
                break;
            case "privacymanager":
                TPActivityHelper.showActivity(activity, PrivacyManagementActivity.class, null);
                break;
            case "banben":
                RouterFactory.getInstance().jumpToScheme(activity, "qqstock://VersionCheck");
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Requires a non-null first segment. "ipopage" opens the new-stock list and "hscixingu" opens
     * the sub-new-stock page, both with arguments 0 and 0. Any other name opens nothing but
     * returns true.
     */
    private static boolean handleNewStockPage(Activity activity, List<String> list) {
        if (list.size() < 1 || list.get(0) == null) {
            return false;
        }
        String str = list.get(0);
        int hashCode = str.hashCode();
        int i = -1;
        // Same narrowing as above: the hash limits the candidates and equals confirms the match,
        // so i stays -1 for unknown names.
        if (hashCode != 351694138) {
            if (hashCode == 2011014839 && str.equals("ipopage")) {
                i = 0;
            }
        } else if (str.equals("hscixingu")) {
            i = 1;
        }
        if (i != 0) {
            if (i == 1) {
                FinancialNewStockPageJumpHelper.openSubNewStockPage(activity, 0, 0);
            }
        } else {
            FinancialNewStockPageJumpHelper.openStockListPage(activity, 0, 0);
        }
        return true;
    }

    /**
     * The segment list is ignored. The message box always opens and true is always returned.
     */
    private static boolean handleMessageCenter(Activity activity, List<String> list) {
        TPActivityHelper.showActivity(activity, MessageBoxActivity.class, null, 102, 101);
        return true;
    }

    /**
     * "minutes" opens the hot list with no bundle. "block" opens the same activity with
     * "key_target_page" set to "bankuai". Other names open nothing but return true.
     */
    private static boolean handleHotBang(Activity activity, List<String> list) {
        if (list.size() < 1 || list.get(0) == null) {
            return false;
        }
        String str = list.get(0);
        int target = -1;
        int hashCode = str.hashCode();
        if (hashCode != 93832333) {
            if (hashCode == 1064901855 && str.equals("minutes")) {
                target = 0;
            }
        } else if (str.equals("block")) {
            target = 1;
        }
        if (target != 0) {
            if (target == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("key_target_page", "bankuai");
                TPActivityHelper.showActivity(activity, HotBangListActivity.class, bundle, 102, 101);
            }
        } else {
            TPActivityHelper.showActivity(activity, HotBangListActivity.class, null, 102, 101);
        }
        return true;
    }

    /**
     * One bundle is shared by all the cases, and each case fills only the keys its target needs.
     * The SHY and limit-up pages launch with 102 and 110, and the others with 102 and 101.
     */
    private static boolean handleMarketHs(Activity activity, List<String> list) {
        if (list.size() < 1 || list.get(0) == null) {
            return false;
        }
        Bundle bundle = new Bundle();
        switch (list.get(0)) {
            case "fundflow":
                bundle.putString("tab", "MY_STOCK");
                RouterFactory.getInstance().jumpToSchemeWithBundle(activity, "qqstock://DaPanMoneyFlows?", bundle);
                break;
            case "calendar":
                TPActivityHelper.showActivity(activity, FinancialCalendarActivity.class, bundle, 102, 101);
                break;
            case "rzrq":
                bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.rzrq"));
                bundle.putString("shyAppID", "com.tencent.shy.rzrq");
                TPActivityHelper.showActivity(activity, SHYActivity.class, bundle, 102, 110);
                break;
            case "bondrank":
                TPActivityHelper.showActivity(activity, BondRankingActivity.class, bundle, 102, 101);
                break;
            case "blocktrade":
                bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.largeExange"));
                bundle.putString("shyAppID", "com.tencent.shy.largeExange");
                TPActivityHelper.showActivity(activity, SHYActivity.class, bundle, 102, 110);
                break;
            case "limitupanalysis": {
                // The limit-up analysis URL comes from HsMarketFunctionContainerView, not from the
                // URI.
                String dailyLimitAnalysisUrl = HsMarketFunctionContainerView.getDailyLimitAnalysisUrl();
                bundle.putString("url", dailyLimitAnalysisUrl);
                bundle.putString("title", "涨停分析");
                TPActivityHelper.showActivity(activity, CustomBrowserActivity.class, bundle, 102, 110);
                break;
            }
            case "fundrank":
                // colorstyle is 1 when the show mode is anything other than 0, and 0 otherwise.
                // For example, show mode 2 gives colorstyle=1. The full URL is then passed through
                // PMIGReport.combineUrl.
                bundle.putString("url", PMIGReport.combineUrl("http://m.howbuy.com/coop/tencent/rank.htm?colorstyle=" + (BaseUtilsRunningStatus.getInstance().getShowMode() != 0 ? 1 : 0)));
                bundle.putString("title", "基金行情");
                bundle.putBoolean("refresh_shown", true);
                // The click event is reported before the browser opens, on every fundrank launch.
                CBossReporter.reportEventName("newstab_jj_click");
                TPActivityHelper.showActivity(activity, CustomBrowserActivity.class, bundle, 102, 101);
                break;
            case "economiccalendar":
                TPActivityHelper.showActivity(activity, FinancialCalendarActivity.class, bundle, 102, 101);
                break;
            default:
                break;
        }
        return true;
    }

    private static boolean handleCommunity(Activity activity, List<String> list) {
        // Passes the segments straight through with null for the last two arguments, and returns
        // the result of openCommunityPage unchanged.
        return ActivityJump.openCommunityPage(activity, list, null, null);
    }

    /**
     * Only payType 1000 selects the plain "index" route. Any other value, including the 1001 used
     * above, gets the Hong Kong market route and stores 1001.
     */
    private static void openLevel2Page(Activity activity, int payType) {
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.level2"));
        if (payType == 1000) {
            bundle.putString("shyRouterUrl", "index");
            bundle.putInt("pay_type_param_constant", 1000);
        } else {
            bundle.putString("shyRouterUrl", "index?market=hk");
            bundle.putInt("pay_type_param_constant", 1001);
        }
        bundle.putString("shyAppID", "com.tencent.shy.level2");
        TPActivityHelper.showActivity(activity, SHYActivity.class, bundle, 102, 110);
    }

    /**
     * Builds the personal-center page description as JSON under the router's page-info parameter
     * name. A caller-supplied bundle has that key written into it directly, and a null bundle is
     * replaced by a new one. The two ints are passed through to showActivity unchanged.
     */
    public static void openPersonalCenter(Activity activity, Bundle bundle, int i, int i2) {
        WebPageBean webPageBean = new WebPageBean();
        webPageBean.p_key = "usercenter";
        webPageBean.p_showNav = false;
        webPageBean.p_preferredThemeStyle = "black";
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(RouterFactory.getInstance().getPageInfoParamName(), webPageBean.toJson());
        TPActivityHelper.showActivity(activity, PersonalCenterActivity.class, bundle, i, i2);
    }

    // True if the text contains any of: ' , ; * space %
    public static boolean containsSpecialChars(String text) {
        // The separator is escaped because split takes a regex, and a bare "|" would split between
        // every character. The loop returns at the first token found, so "50%" returns true on the
        // last token. A null text throws NullPointerException at contains.
        for (String token : "'|,|;|*| |%".split("\\|")) {
            if (text.contains(token)) {
                return true;
            }
        }
        return false;
    }
}
