/*
 * Bridges JavaScript calls from a hybrid web page to native app features. A page calls
 * invokeHandler with an event name, JSON params and a target. A long if-chain routes each name to
 * a helper, which parses the params and acts through the shared ISHYCommonCallBack, static
 * managers or a started Activity. The helper's JSON reply goes back through SHYJSBridge to the
 * same node and target. publishHandler instead fans a page event out to other pages and to local
 * broadcasts. The host sets per-page state (app id, frame and router urls, context, web view)
 * through the setters before events arrive, and file opening and download tasks share one lazily
 * created downloader until reset cancels its work.
 */
package com.tencent.portfolio.hybrid;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.funcshymodule.ISHYCommonCallBack;
import com.example.funcshymodule.SHYJSInterfaceBase;
import com.example.funcshymodule.SHYRequestTask;
import com.example.funcshymodule.SHYWebView;
import com.example.funcshymodule.bridge.JsbridgeConstant;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYBroadCaseConstant;
import com.example.funcshymodule.utils.SHYDataParseUtils;
import com.example.funcshymodule.utils.SHYHelper;
import com.example.funcshymodule.utils.SHYJSBridge;
import com.example.funcshymodule.utils.SHYLog;
import com.example.funcshymodule.utils.SHYShareUtils;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.example.funcshymodule.widget.SHYBottomBarStyleData;
import com.tencent.portfolio.hybrid.utils.SHYWidgetUtils;
import com.google.gson.Gson;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.share.data.ShareItemData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.utils.DataConvertUtil;
import com.tencent.portfolio.community.complaint.ComplaintDialog;
import com.tencent.portfolio.community.complaint.ComplaintItemData;
import com.tencent.portfolio.community.huodong.CommunityActivityUtils;
import com.tencent.portfolio.find.TopicListActivity;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.hybrid.interfaces.CalendarInterface;
import com.tencent.portfolio.hybrid.interfaces.bean.GetGroupsContainStockJSResult;
import com.tencent.portfolio.hybrid.interfaces.bean.GetGroupsContainStockJson;
import com.tencent.portfolio.hybrid.interfaces.bean.GroupsInfo;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.ui.HtmlFileActivity;
import com.tencent.portfolio.news2.ui.ImageFileActivity;
import com.tencent.portfolio.newscollection.data.NewsCollectionDataManager;
import com.tencent.portfolio.newscollection.data.NewsCollectionItem;
import com.tencent.portfolio.newscollection.data.NewsCollectionLocalDataManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.searchbox.SearchBoxActivity;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.shdynamic.adapter.ams.SdAMSManager;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueDBManager;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueMemoryManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.ui.MyFriendRemindActivity;
import com.tencent.portfolio.social.ui.SocialUnfollowedWechatFriendsActivity;
import com.tencent.portfolio.social.ui.multiImages.CircleImageDetailActivity;
import com.tencent.portfolio.utils.DocumentsOpenHelper;
import com.tencent.portfolio.webview.ActivityJump;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.sd.widget.SdCommonAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited mNodeID, mContext and mCommonCallBack. Many helpers check
 * mCommonCallBack for null and then fail or do nothing, but several call it directly. mContext is
 * cast to Activity wherever a screen, toast or dialog is shown, so the context must be an Activity
 * for those events to work.
 */
public class SHYJSInterface extends SHYJSInterfaceBase {
    /**
     * Log tag for every log call in this class, including those inside the anonymous download and
     * ad callbacks.
     */
    public static String TAG = "SHYJSInterface";
    /**
     * Null until setAppId runs. It builds the local broadcast action in publishHandler, is passed
     * to SHYActivity by navigateTo, and selects the bundle directory that readBundleFile reads
     * from.
     */
    private String mAppId;
    /**
     * Alert shown by showAlert. It is kept so that a new alert first dismisses the previous one,
     * and its dismiss listener sets it back to null.
     */
    private SdCommonAlertDialog mCommonAlertDialog;
    /**
     * Complaint dialog shown by openComplaintView. It is kept so that a new one replaces the old
     * one, and it is cleared to null when dismissed.
     */
    private ComplaintDialog mComplaintDialog;
    /**
     * Created on first use by openFile or createDownloadFileTask, then shared by both. reset
     * cancels all of its downloads but keeps the object.
     */
    private TPDDXCFileDownloaderEx mDdxcDownloader;
    /**
     * Frame url given to a new SHYActivity when navigateTo opens a url that is neither a web url
     * nor a stock scheme.
     */
    private String mPageFrameUrl;
    /**
     * Starts as "index" in both constructors. In this class it is only written to the error report
     * log for each event.
     */
    private String mRouterUrl;
    /**
     * Only used to write each incoming event to the web view's JS message log. It may be null, and
     * then that logging is skipped.
     */
    private SHYWebView mSHYWebView;
    /**
     * Once true, invokeHandler drops every event without replying. Nothing in this class sets it
     * back to false, and publishHandler does not check it.
     */
    private boolean removeJsInterface;

    /**
     * Leaves node id, context and callback unset. These inherited fields must be filled before
     * most events work, because many handlers use them without a check.
     */
    public SHYJSInterface() {
        this.mRouterUrl = "index";
    }

    /**
     * Stores the node id that addresses every bridge reply, the context that screens and dialogs
     * open from, and the callback that most events forward to.
     */
    public SHYJSInterface(String nodeID, Context context, ISHYCommonCallBack commonCallBack) {
        this.mRouterUrl = "index";
        this.mNodeID = nodeID;
        this.mContext = context;
        this.mCommonCallBack = commonCallBack;
    }

    @Override // com.example.funcshymodule.SHYJSInterfaceBase
    public void setPageFrameUrl(String url) {
        this.mPageFrameUrl = url;
    }

    @Override // com.example.funcshymodule.SHYJSInterfaceBase
    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    @Override // com.example.funcshymodule.SHYJSInterfaceBase
    public void setRouterUrl(String routerUrl) {
        this.mRouterUrl = routerUrl;
    }

    /**
     * Replaces the context when the hosting Activity changes. Later events and pending download
     * callbacks read this field at call time, so they pick up the new context.
     */
    @Override // com.example.funcshymodule.SHYJSInterfaceBase
    public void updateActivityContext(Context context) {
        this.mContext = context;
    }

    @Override // com.example.funcshymodule.SHYJSInterfaceBase
    public void updateSHYWebview(SHYWebView shyWebView) {
        this.mSHYWebView = shyWebView;
    }

    /**
     * Used by readFile, checkDownloadParamValid and createDownloadFileTask to accept or drop each
     * url.
     */
    public static boolean checkUrl(String url) {
        return SHYHelper.isValidUrl(url);
    }

    /**
     * Handles one event. Most branches reply once through SHYJSBridge.invokeCallback with the same
     * node, event name and target. Branches that return early reply their own way:
     * createDownloadFileTask and getMsgSetting reply before starting work, and CalendarInterface
     * replies for adding and removing calendar events. The picker events and unknown names are
     * handed to mCommonCallBack, and no reply is sent from here.
     */
    @Override // com.example.funcshymodule.SHYJSInterfaceBase
    @JavascriptInterface
    public void invokeHandler(String eventName, String params, String target) {
        String eventResult;
        if (this.mSHYWebView != null) {
            this.mSHYWebView.logJsMessage("事件名:" + eventName + " 参数:" + params + " target:" + target);
        }
        // A removed interface ignores the call entirely, so the page never gets a callback for it.
        if (!this.removeJsInterface) {
            SHYLog.logErrorReport(TAG, "mAppId:" + this.mAppId + " invokeHandler_eventName:" + eventName + " target:" + target + " param:" + params + " mRouterUrl:" + this.mRouterUrl);
            // Helpers that return a string pass it through as the reply. Void helpers set "{}",
            // which is turned into a success object after the chain.
            if ("createRequestTask".equals(eventName)) {
                eventResult = createRequestTask(params);
            } else if ("navigateTo".equals(eventName)) {
                navigateTo(params);
                eventResult = "{}";
            } else if ("enablePullDownRefresh".equals(eventName)) {
                enablePullDownRefresh(params);
                eventResult = "{}";
            } else if ("startPullDownRefresh".equals(eventName)) {
                // only acknowledged, nothing is started here
                eventResult = "{}";
            } else if ("stopPullDownRefresh".equals(eventName)) {
                if (this.mCommonCallBack != null) {
                    this.mCommonCallBack.stopPullDownRefresh();
                }
                eventResult = "{}";
            } else if ("enablePullUpRefresh".equals(eventName)) {
                enablePullUpRefresh(params);
                eventResult = "{}";
            } else if ("stopPullUpRefresh".equals(eventName)) {
                stopPullUpRefresh(params);
                eventResult = "{}";
            } else if ("updatePullUpText".equals(eventName)) {
                updatePullUpText(params);
                eventResult = "{}";
            } else if ("setTitle".equals(eventName)) {
                eventResult = setTitle(params);
            } else if ("setFunctionButton".equals(eventName)) {
                setFunctionButton(params);
                eventResult = "{}";
            } else if ("openFile".equals(eventName)) {
                openFile(params);
                eventResult = "{}";
            } else if ("loadingBar".equals(eventName)) {
                loadingBar(params);
                eventResult = "{}";
            } else if ("setShareInfo".equals(eventName)) {
                setShareInfo(params);
                eventResult = "{}";
            } else if ("checkDownLoadState".equals(eventName)) {
                eventResult = checkDownLoadState(params);
            } else if ("clearStorage".equals(eventName)) {
                clearStorage();
                eventResult = "{}";
            } else if ("getNetworkStatus".equals(eventName)) {
                eventResult = AppRunningStatus.getNetworkStatusChangeJS(this.mContext);
            } else if ("showFullEditor".equals(eventName)) {
                showFullEditor(params);
                eventResult = "{}";
            } else if ("openNetlessPage".equals(eventName)) {
                if (this.mCommonCallBack != null) {
                    eventResult = this.mCommonCallBack.openNetlessPage();
                } else {
                    eventResult = "{}";
                }
            } else if ("hideNetlessPage".equals(eventName)) {
                if (this.mCommonCallBack != null) {
                    eventResult = this.mCommonCallBack.hideNetlessPage();
                } else {
                    eventResult = "{}";
                }
            } else if ("createDownloadFileTask".equals(eventName)) {
                // The task id is taken first so it can be returned at once and reused later in the
                // completion report for the same task.
                String taskID = SHYRequestTask.getInstance().nextRequestTaskId();
                String ret = "success";
                // Validity only changes the reported status; the download below still starts every
                // url that passes checkUrl. Example: urls [good, bad] reply with status "url
                // invalid", yet good is still downloaded and reported.
                if (!checkDownloadParamValid(params)) {
                    ret = "url invalid";
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", ret);
                    jsonObject.put("errMsg", "");
                    jsonObject.put("downloadTaskId", taskID);
                    eventResult = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    eventResult = "{}";
                }
                // The reply with the task id goes out before any download starts. The page
                // therefore knows the id before the completion report arrives through
                // onDownLoadFileRequestComplete.
                SHYJSBridge.getInstance().invokeCallback(this.mNodeID, eventName, eventResult, target);
                createDownloadFileTask(params, taskID, target);
                return;
            } else if ("checkDownloadFileState".equals(eventName)) {
                eventResult = checkDownloadFileState(params);
            } else if ("readFile".equals(eventName)) {
                eventResult = readFile(params);
            } else if ("readBundleFile".equals(eventName)) {
                eventResult = readBundleFile(params);
            } else if ("showToast".equals(eventName)) {
                showToast(params);
                eventResult = "{}";
            } else if ("setBottomBar".equals(eventName)) {
                setBottomBar(params);
                eventResult = "{}";
            } else if ("setBottomBarJumpBtnInfo".equals(eventName)) {
                updateBottomBar(params);
                eventResult = "{}";
            } else if ("setBottomBarPlaceholderInfo".equals(eventName)) {
                updateBottomInputBar(params);
                eventResult = "{}";
            } else if ("setShareNumberInfo".equals(eventName)) {
                setShareNumberInfo(params);
                eventResult = "{}";
            } else if ("setSystemInfo".equals(eventName)) {
                eventResult = setSystemInfo(params);
            } else if ("getStorageAsync".equals(eventName)) {
                eventResult = getStorageAsync(params);
            } else if ("setStorageAsync".equals(eventName)) {
                eventResult = setStorageAsync(params);
            } else if ("getGlobalStorageAsync".equals(eventName)) {
                eventResult = getGlobalStorageAsync(params);
            } else if ("setGlobalStorageAsync".equals(eventName)) {
                eventResult = setGlobalStorageAsync(params);
            } else if ("getGlobalMemoryStorageAsync".equals(eventName)) {
                eventResult = getGlobalMemoryStorageAsync(params);
            } else if ("setGlobalMemoryStorageAsync".equals(eventName)) {
                eventResult = setGlobalMemoryStorageAsync(params);
            } else if ("handleJSTouchEventFirst".equals(eventName)) {
                handleJSTouchEventFirst(params);
                eventResult = "{}";
            } else if ("getStockGroupId".equals(eventName)) {
                eventResult = getStockGroupId(params);
            } else if ("redirectTo".equals(eventName)) {
                eventResult = redirectTo(params);
            } else if ("exit".equals(eventName)) {
                eventResult = exit(params);
            } else if ("existCalendarEvents".equals(eventName)) {
                // Searching replies at once with CalendarInterface's result, while adding and
                // removing below reply later from CalendarInterface itself, so no reply is sent
                // here for those.
                eventResult = CalendarInterface.searchCalendarEvents(params);
            } else if ("addCalendarEvent".equals(eventName)) {
                CalendarInterface.addCalendarEventWithCallback(params, this.mNodeID, eventName, target);
                return;
            } else if ("removeCalendarEvent".equals(eventName)) {
                CalendarInterface.removeCalendarEventWithCallback(params, this.mNodeID, eventName, target);
                return;
            } else if ("notify".equals(eventName)) {
                eventResult = notify(this.mNodeID, eventName, params, target);
            } else if ("selectStock".equals(eventName)) {
                // The callback learns which node and target the chosen stock belongs to before the
                // search screen opens. The same pattern is used for friend and topic selection,
                // and no bridge reply is sent from this class for these events.
                if (this.mCommonCallBack != null) {
                    this.mCommonCallBack.selectStock(this.mNodeID, target);
                }
                selectStock();
                return;
            } else if ("selectFriend".equals(eventName)) {
                if (this.mCommonCallBack != null) {
                    this.mCommonCallBack.selectFriend(this.mNodeID, target);
                }
                selectFriend();
                return;
            } else if ("selectTopic".equals(eventName)) {
                if (this.mCommonCallBack != null) {
                    this.mCommonCallBack.selectTopic(this.mNodeID, target);
                }
                selectTopic();
                return;
            } else if ("chooseImage".equals(eventName)) {
                // These 256 defaults hold when params is empty and for any key missing from a
                // JSON body.
                int sizeLimit = 256;
                int thumbnailSize = 256;
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject jsonObject2 = new JSONObject(params);
                        sizeLimit = jsonObject2.optInt("sizeLimit", sizeLimit);
                        thumbnailSize = jsonObject2.optInt("thumbnailSize", thumbnailSize);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                // The callback receives the parsed limits, while the picker itself gets the raw
                // params string and the literal 1.
                if (this.mCommonCallBack != null) {
                    this.mCommonCallBack.chooseImage(this.mNodeID, target, sizeLimit, thumbnailSize);
                }
                SHYWidgetUtils.showImagePicker(this.mContext, params, 1);
                return;
            } else if ("previewImage".equals(eventName)) {
                previewImage(params);
                eventResult = "{}";
            } else if ("getCurrentNewsTabs".equals(eventName)) {
                eventResult = getCurrentNewsTabs();
            } else if ("copyToPasteboard".equals(eventName)) {
                copyToPasteboard(params);
                eventResult = "{}";
            } else if ("setNavigationBarButtons".equals(eventName)) {
                setNavigationBarButtons(params);
                eventResult = "{}";
            } else if ("getGroupsContainStock".equals(eventName)) {
                eventResult = getGroupsContainStock(params);
            } else if ("subscribeNotification".equals(eventName)) {
                eventResult = subscribeNotification(params);
            } else if ("showSemiEditor".equals(eventName)) {
                eventResult = showSemiEditor(this.mNodeID, target, params);
            } else if ("followWechatFriends".equals(eventName)) {
                enterFollowWechatList(params);
                eventResult = "{}";
            } else if ("setWebViewFollowKeyboardChanged".equals(eventName)) {
                setWebViewFollowKeyboardChanged(params);
                eventResult = "{}";
            } else if ("gyqRedDot".equals(eventName)) {
                eventResult = getGYQRedDotReply();
            } else if ("loadAd".equals(eventName)) {
                eventResult = doLoadAd(this.mNodeID, target, params);
            } else if ("gtdAdHandleEvent".equals(eventName)) {
                eventResult = doHandleAdClick(params);
            } else if ("showCommunityComplaint".equals(eventName)) {
                eventResult = openComplaintView(params);
            } else if ("enableIndicator".equals(eventName)) {
                eventResult = enableIndicator(params);
            } else if ("setIndicatorThemeType".equals(eventName)) {
                eventResult = setIndicatorThemeType(params);
            } else if (!"setNavigatorAccount".equals(eventName)) {
                if ("getMsgSetting".equals(eventName)) {
                    // A plain success reply is sent first. The actual notification setting follows
                    // separately, through onButtonClick with the name msgSettingResult.
                    SHYJSBridge.getInstance().invokeCallback(this.mNodeID, eventName, SHYHelper.getSuccessResult(), target);
                    getMsgSetting();
                    return;
                } else if ("showAlert".equals(eventName)) {
                    eventResult = showAlert(params, target);
                } else if ("getRemoteControlData".equals(eventName)) {
                    eventResult = getRemoteControlData(params);
                } else if ("removeFavNewsId".equals(eventName)) {
                    eventResult = removeFavNewsId(params);
                } else {
                    // Any name not matched above goes to the callback's own invokeHandler, which
                    // then decides whether and how to reply.
                    this.mCommonCallBack.invokeHandler(this.mNodeID, eventName, params, target);
                    return;
                }
            } else {
                // setNavigatorAccount's return value is ignored, so even its fail result for empty
                // params or a missing callback reaches the page as success.
                setNavigatorAccount(params);
                eventResult = "{}";
            }
            // Only an exact "{}" is rewritten. Helpers that return "{}" on a JSON error, such as
            // getCurrentNewsTabs or getGYQRedDotReply, therefore also report success. The "" that
            // checkDownLoadState returns for empty params is sent as an empty string.
            if ("{}".equals(eventResult)) {
                JSONObject object = new JSONObject();
                try {
                    object.put("status", "success");
                    object.put("errMsg", "");
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                eventResult = object.toString();
            }
            SHYJSBridge.getInstance().invokeCallback(this.mNodeID, eventName, eventResult, target);
        }
    }

    private void setNavigationBarButtons(String params) {
        if (this.mCommonCallBack != null) {
            this.mCommonCallBack.setNavigationBarButtons(params);
        }
    }

    /**
     * params is ignored; the friends screen opens with no extras and the two fixed integer
     * arguments.
     */
    private void enterFollowWechatList(String params) {
        TPActivityHelper.showActivity((Activity) this.mContext, SocialUnfollowedWechatFriendsActivity.class, (Bundle) null, 102, 101);
    }

    private void setWebViewFollowKeyboardChanged(String params) {
        if (this.mCommonCallBack != null) {
            this.mCommonCallBack.setWebViewFollowKeyboardChanged(params);
        }
    }

    /**
     * Forwards a repayment request with its order, platform and config ids to the callback; does
     * nothing when no callback is set.
     */
    private void setHsLevelTwoRepay(String orderId, String Platform1, String configId) {
        if (this.mCommonCallBack != null) {
            this.mCommonCallBack.levelTwoRePay(orderId, Platform1, configId);
        }
    }

    /**
     * Forwards a product purchase request to the callback; does nothing when no callback is set.
     */
    private void setPurchaseProduct(String configId, String Platform, String productId) {
        if (this.mCommonCallBack != null) {
            this.mCommonCallBack.purchaseProduct(configId, Platform, productId);
        }
    }

    /**
     * Builds {"showRedDot":..,"showActivity":..} from the social cache and the community activity
     * switch. It returns "{}" if building the JSON fails, and invokeHandler turns that into a
     * plain success.
     */
    private String getGYQRedDotReply() {
        String replyJS;
        JSONObject object = new JSONObject();
        try {
            boolean showRedDot = SocialDataCacheManager.getInstance().hasNewerSubject();
            boolean showActivity = CommunityActivityUtils.isCommunityActivityEnabled();
            object.put("showRedDot", showRedDot);
            object.put("showActivity", showActivity);
            replyJS = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            replyJS = "{}";
        }
        return replyJS;
    }

    /**
     * "clipboard" is the value of Context.CLIPBOARD_SERVICE. A missing content key copies an empty
     * string, because optString returns "" for it. Bad JSON copies nothing.
     */
    private void copyToPasteboard(String params) {
        try {
            String content = new JSONObject(params).optString("content");
            ClipboardManager clipboard = (ClipboardManager) this.mContext.getSystemService("clipboard");
            ClipData clip = ClipData.newPlainText("simple text copy", content);
            clipboard.setPrimaryClip(clip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the shown portfolio groups that match the request as
     * {"groups":[{groupId,groupName,groupType}...]}, serialized by Gson. Any exception, including
     * a null groupFilter when a stock code is given, yields the fixed fail JSON instead.
     */
    private String getGroupsContainStock(String params) {
        try {
            Gson gson = new Gson();
            GetGroupsContainStockJson reqJson = gson.fromJson(params, GetGroupsContainStockJson.class);
            ArrayList<PortfolioGroupData> containGroupsList = new ArrayList<>();
            // An empty stock code returns every shown group, unfiltered and including follow
            // groups.
            if (TextUtils.isEmpty(reqJson.stockCode)) {
                containGroupsList = MyGroupsLogic.INSTANCE.getShowGroupsList();
            } else if (reqJson.groupFilter.size() > 0) {
                ArrayList<PortfolioGroupData> allGroups = MyGroupsLogic.INSTANCE.getShowGroupsList();
                if (allGroups != null && allGroups.size() > 0) {
                    Iterator<PortfolioGroupData> it = allGroups.iterator();
                    while (it.hasNext()) {
                        PortfolioGroupData data = it.next();
                        boolean needFilterById = false;
                        Iterator<String> it2 = reqJson.groupFilter.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            String id = it2.next();
                            if (!TextUtils.isEmpty(data.mGroupID) && data.mGroupID.equals(id)) {
                                needFilterById = true;
                                break;
                            }
                        }
                        if (!data.mIsFollowGroup && needFilterById) {
                            // The inner loop stops at the first item holding the stock, so a group
                            // is added at most once even if it holds the stock twice.
                            Iterator<PortfolioGroupItem> it3 = data.mGroupItems.iterator();
                            while (true) {
                                if (!it3.hasNext()) {
                                    break;
                                }
                                PortfolioGroupItem item = it3.next();
                                if (item.mStock != null && item.mStock.mStockCode.equals(reqJson.stockCode)) {
                                    containGroupsList.add(data);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            GetGroupsContainStockJSResult resultJs = new GetGroupsContainStockJSResult();
            Iterator<PortfolioGroupData> it4 = containGroupsList.iterator();
            while (it4.hasNext()) {
                PortfolioGroupData data2 = it4.next();
                GroupsInfo info = new GroupsInfo();
                info.groupId = data2.mGroupID;
                info.groupName = data2.mGroupName;
                info.groupType = data2.mGroupType;
                resultJs.groups.add(info);
            }
            return gson.toJson(resultJs);
        } catch (Exception e) {
            return "{\"errMsg\":\"\",\"status\":\"fail\"}";
        }
    }

    private String subscribeNotification(String params) {
        try {
            this.mCommonCallBack.subscribeNotification(params);
            return "{\"errMsg\":\"\",\"status\":\"success\"}";
        } catch (Exception e) {
            // A failing subscription call is reported as fail.
            return "{\"errMsg\":\"\",\"status\":\"fail\"}";
        }
    }

    /**
     * A null callback throws here and is caught, so the page gets the fail JSON rather than a
     * crash.
     */
    private String showSemiEditor(String nodeID, String target, String params) {
        try {
            this.mCommonCallBack.showSemiEditor(nodeID, target, params);
            return "{\"errMsg\":\"\",\"status\":\"success\"}";
        } catch (Exception e) {
            return "{\"errMsg\":\"\",\"status\":\"fail\"}";
        }
    }

    /**
     * The reply lists the locally selected news column ids, in the order the column store returns
     * them, under tabIds with a success status.
     */
    private String getCurrentNewsTabs() {
        ArrayList<String> newsTabs = CNews2Column.shared().getLocalSelectedColumnsIDList();
        JSONObject object = new JSONObject();
        try {
            object.put("status", "success");
            object.put("errMsg", "");
            JSONArray array = new JSONArray();
            Iterator<String> iterator = newsTabs.iterator();
            while (iterator.hasNext()) {
                String tab = iterator.next();
                array.put(tab);
            }
            object.put("tabIds", array);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
    }

    /**
     * Opens the stock search screen for a result with request code 100 and two integer extras. The
     * chosen stock is not returned by this class.
     */
    private void selectStock() {
        Bundle searchBoxBundle = new Bundle();
        searchBoxBundle.putInt("intent_from_path", 201);
        searchBoxBundle.putInt("intent_search_mode", 1);
        TPActivityHelper.showActivity((Activity) this.mContext, SearchBoxActivity.class, searchBoxBundle, 100);
    }

    /**
     * Opens the friend list screen for a result with request code 200, a type extra and a reminder
     * flag set to false.
     */
    private void selectFriend() {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_prama_type", 515);
        bundle.putBoolean("bundle_prama_reminder_flag", false);
        TPActivityHelper.showActivity((Activity) this.mContext, MyFriendRemindActivity.class, bundle, 200, 104, 110);
    }

    /**
     * Opens the topic list screen for a result with request code 300 and a from-type extra of 1.
     */
    private void selectTopic() {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_from_type", 1);
        TPActivityHelper.showActivity((Activity) this.mContext, TopicListActivity.class, bundle, 300, 102, 101);
    }

    /**
     * currentIndex defaults to 0 when absent. Every entry of imageUrls is copied in order into the
     * list the image viewer receives, together with that position.
     */
    private void previewImage(String rawParams) {
        try {
            JSONObject jsonObject = new JSONObject(rawParams);
            JSONArray imageUrls = jsonObject.optJSONArray("imageUrls");
            int position = jsonObject.optInt("currentIndex");
            Bundle bundle = new Bundle();
            ArrayList<String> imageUrlList = new ArrayList<>();
            for (int i = 0; i < imageUrls.length(); i++) {
                imageUrlList.add(imageUrls.getString(i));
            }
            bundle.putInt("circleImageDetailType", 1);
            bundle.putInt("circleImageDetailPosition", position);
            bundle.putStringArrayList("circleImageDetailUrl", imageUrlList);
            TPActivityHelper.showActivity((Activity) this.mContext, CircleImageDetailActivity.class, bundle, 102, 101);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a page event to other pages without replying to the caller. Unlike invokeHandler it
     * runs even after setRemoveJsInterface, and it always logs the event, params and target list
     * at the end.
     */
    @Override // com.example.funcshymodule.SHYJSInterfaceBase
    @JavascriptInterface
    public void publishHandler(String eventName, String eventParams, String pages) {
        // pages is a JSON array of target page ids, and a non-empty array sends the event only to
        // those targets, one dispatchSubscribe each. An error while parsing or reading an entry
        // ends the loop, and targets already dispatched keep their event.
        if (!TextUtils.isEmpty(pages) && !"[]".equals(pages)) {
            try {
                JSONArray array = new JSONArray(pages);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String target = (String) array.get(i);
                        SHYJSBridge.getInstance().dispatchSubscribe(this.mNodeID, eventName, eventParams, target);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty or missing target list means every subscriber: the event is broadcast
            // inside the bridge and also sent as a local broadcast so native receivers can listen.
            SHYJSBridge.getInstance().broadcastSubscribe(this.mNodeID, eventName, eventParams);
            try {
                String eventName2 = eventName;
                if (eventName.startsWith("custom_event_")) {
                    // strip the "custom_event_" prefix
                    eventName2 = eventName.substring(13);
                }
                // Example: "custom_event_refresh" becomes "refresh" before the action is built
                // with the app id. The action string is also put into the eventName extra.
                String action = SHYBroadCaseConstant.buildAction(this.mAppId, eventName2);
                Intent intent = new Intent(action);
                intent.putExtra("eventName", action);
                // eventParams must be a JSON object. Otherwise the exception is caught and only
                // the local broadcast is skipped, because the bridge broadcast has already gone
                // out.
                intent.putExtra("params", DataConvertUtil.parseJsonToHashMap(new JSONObject(eventParams)));
                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext).sendBroadcast(intent);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        SHYLog.logError(TAG, "publishHandler: eventName:" + eventName + "; param:" + eventParams + "; ids:" + pages);
    }

    /**
     * A missing enable key counts as false. A null callback is not checked here.
     */
    private void handleJSTouchEventFirst(String rawParams) {
        try {
            boolean enable = new JSONObject(rawParams).optBoolean("enable");
            this.mCommonCallBack.handleJSTouchEventFirst(enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty body or a missing callback returns task id 0 instead of creating a task. Otherwise
     * the callback builds the reply.
     */
    private String createRequestTask(String rawParams) {
        if (TextUtils.isEmpty(rawParams) || this.mCommonCallBack == null) {
            return "{\"requestTaskId\":0}";
        }
        return this.mCommonCallBack.createRequestTask(rawParams);
    }

    /**
     * Opens the url from params in one of three ways, chosen by its scheme. Empty params or bad
     * JSON do nothing, and the page gets the generic success reply either way.
     */
    private void navigateTo(String rawParams) {
        if (!TextUtils.isEmpty(rawParams)) {
            try {
                String jsonUrl = new JSONObject(rawParams).optString("url");
                if (!TextUtils.isEmpty(jsonUrl) && !jsonUrl.contains("://")) {
                    jsonUrl = URLDecoder.decode(jsonUrl, "UTF-8");
                }
                Uri uri = Uri.parse(jsonUrl);
                // http and https open the in-app browser with an empty title, and qqstock or stock
                // urls go to the app's scheme dispatcher.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", jsonUrl);
                    bundle.putString("title", "");
                    TPActivityHelper.showActivity((Activity) this.mContext, (Class<?>) CustomBrowserActivity.class, bundle, 102, 110);
                    return;
                }
                if ("qqstock".equals(uri.getScheme()) || "stock".equals(uri.getScheme())) {
                    ActivityJump.dispatchUri(this.mContext, uri, null, true);
                    return;
                }
                // Any other url, such as the relative "pages/detail?id=1" that has no scheme,
                // opens a new SHYActivity with the same app id and frame url, and the url as the
                // navigateTo extra.
                Bundle menuBundle = new Bundle();
                menuBundle.putString("shyPageFrameUrl", this.mPageFrameUrl);
                menuBundle.putString("shyAppID", this.mAppId);
                menuBundle.putString("navigateTo", jsonUrl);
                TPActivityHelper.showActivity((Activity) this.mContext, (Class<?>) SHYActivity.class, menuBundle, 102, 110);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    private void showFullEditor(String param) {
        this.mCommonCallBack.showFullEditor(param);
    }

    /**
     * Opens one of two fixed news mini programs with a router url built from the param object. Any
     * other miniProgramId does nothing, and a missing param object throws a NullPointerException
     * that is not caught here.
     */
    private void navigateToMiniProgram(String rawParams) {
        if (!TextUtils.isEmpty(rawParams)) {
            try {
                JSONObject bridgeParam = new JSONObject(rawParams);
                String miniprogramId = bridgeParam.optString("miniProgramId");
                JSONObject params = bridgeParam.optJSONObject("param");
                String routerParam = "";
                StringBuilder stringBuilder = new StringBuilder();
                Iterator<String> iterator = params.keys();
                // Joins every key of param as key=value pairs with "&", in the JSONObject's key
                // order, and remembers the value of "id". Example: {"id":"N1","src":"x"} gives
                // "id=N1&src=x", and routerParam becomes "N1".
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    String obj = params.getString(next);
                    if ("id".equals(next)) {
                        routerParam = obj;
                    }
                    stringBuilder.append(next);
                    stringBuilder.append("=");
                    stringBuilder.append(obj);
                    if (iterator.hasNext()) {
                        stringBuilder.append("&");
                    }
                }
                String newsId = stringBuilder.toString();
                Bundle menuBundle = new Bundle();
                // The first program marks the news id as read unless it equals one fixed id, and
                // adds a pathname suffix to its router url. The second always marks the id as read
                // and passes an origin extra instead.
                if ("com.tencent.shy.news_zixuangu".equals(miniprogramId)) {
                    if (!"FIN20150722ZHIBO".equals(routerParam)) {
                        CNews2Column.shared().setNewsReaded(routerParam);
                    }
                    menuBundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                    menuBundle.putString("shyRouterUrl", SHYUrlConstant.indexRawUrl(newsId) + SHYUrlConstant.pathnameSuffix());
                    menuBundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                    TPActivityHelper.showActivity((Activity) this.mContext, (Class<?>) SHYActivity.class, menuBundle, 102, 110);
                } else if ("com.tencent.shy.news_subject_zixuangu".equals(miniprogramId)) {
                    CNews2Column.shared().setNewsReaded(routerParam);
                    menuBundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_subject_zixuangu"));
                    menuBundle.putString("shyRouterUrl", SHYUrlConstant.indexRawUrl(newsId));
                    menuBundle.putString("shyAppID", "com.tencent.shy.news_subject_zixuangu");
                    menuBundle.putInt("origin", 132);
                    TPActivityHelper.showActivity((Activity) this.mContext, (Class<?>) SHYActivity.class, menuBundle, 102, 110);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * enabled defaults to false and text to "" when a key is missing. Nothing is forwarded for
     * empty params or when there is no callback.
     */
    private void enablePullDownRefresh(String params) {
        if (!TextUtils.isEmpty(params) && this.mCommonCallBack != null) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                boolean enabled = jsonObject.optBoolean("enabled");
                String text = jsonObject.optString("text");
                this.mCommonCallBack.enablePullDownRefresh(enabled, text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void enablePullUpRefresh(String params) {
        if (!TextUtils.isEmpty(params) && this.mCommonCallBack != null) {
            try {
                boolean enabled = new JSONObject(params).optBoolean("enabled");
                this.mCommonCallBack.enablePullUpRefresh(enabled);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a remote file, downloading it to the url-based cache path first if needed. The reply
     * to the page does not wait for the download.
     */
    private void openFile(String params) {
        if (!TextUtils.isEmpty(params) && this.mCommonCallBack != null) {
            String url = null;
            String title = null;
            try {
                JSONObject jsonObject = new JSONObject(params);
                title = jsonObject.optString("title");
                url = jsonObject.optString("url");
                jsonObject.optString("type");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cache path depends only on the url, so a file already downloaded for this url
            // opens at once without any network call.
            final String finalPathName = getSHYDownloadFilePath(url);
            if (new File(finalPathName).exists()) {
                openDownLoadFile(url, finalPathName, title);
            } else {
                // A download of the same url still running is cancelled before starting again. The
                // downloader is shared with createDownloadFileTask, so this also cancels a task
                // download of that url.
                if (this.mDdxcDownloader != null) {
                    this.mDdxcDownloader.cancelDownload(url);
                } else {
                    this.mDdxcDownloader = new TPDDXCFileDownloaderEx();
                }
                final String finalUrl = url;
                final String finalFileName = title;
                this.mDdxcDownloader.downloadFile(finalUrl, finalPathName, new TPDDXCFileDownloaderEx.DDXCDownloaderDelegate() {
                    @Override // com.tencent.foundation.connection.TPDDXCFileDownloaderEx.DDXCDownloaderDelegate
                    public void onDDXCStart(String pFilePathName) {
                    }

                    @Override // com.tencent.foundation.connection.TPDDXCFileDownloaderEx.DDXCDownloaderDelegate
                    public void onReportInfo(String pConnInfo) {
                    }

                    @Override // com.tencent.foundation.connection.TPDDXCFileDownloaderEx.DDXCDownloaderDelegate
                    public void onDDXCProgress(int pLoadedSize, int pTotalSize) {
                    }

                    @Override // com.tencent.foundation.connection.TPDDXCFileDownloaderEx.DDXCDownloaderDelegate
                    public void onDDXCCompleted(String pUrl, String pFilePathName) {
                        // The page may have closed during the download, so the file is opened only
                        // while the Activity is still valid.
                        if (!TPActivityHelper.isActivityInvalid((Activity) SHYJSInterface.this.mContext)) {
                            SHYJSInterface.this.mCommonCallBack.setDownLoadingState(true);
                            SHYJSInterface.this.openDownLoadFile(pUrl, finalPathName, finalFileName);
                        }
                    }

                    @Override // com.tencent.foundation.connection.TPDDXCFileDownloaderEx.DDXCDownloaderDelegate
                    public void onDDXCFailed(String pUrl, String pFilePathName, int error, int downloadError, String message) {
                        // error is checked first. A non-zero error shows the network message even
                        // if downloadError is also set, and when both are zero no toast appears.
                        if (error != 0) {
                            DesignSpecificationToast.INSTANCE.showToast((Activity) SHYJSInterface.this.mContext, "网络错误，请检查网络设置");
                        } else if (downloadError != 0) {
                            DesignSpecificationToast.INSTANCE.showToast((Activity) SHYJSInterface.this.mContext, "下载失败，请稍后尝试");
                        }
                    }
                });
            }
        }
    }

    /**
     * Picks a viewer from the url's ending, compared in lowercase. Example: ".../Report.JPG" opens
     * the image screen, ".../a.HTML" opens the HTML screen, and ".../a.pdf" goes to the document
     * opener with the local path.
     */
    private void openDownLoadFile(String pUrl, String pFilePathName, String title) {
        String pUrl2 = pUrl.toLowerCase(Locale.US);
        if (pUrl2.endsWith(".htm") || pUrl2.endsWith(".html") || pUrl2.endsWith(".jpg")) {
            Bundle bundle = new Bundle();
            bundle.putString("path", pFilePathName);
            bundle.putString("title", title);
            if (pUrl2.endsWith(".jpg")) {
                TPActivityHelper.showActivity((Activity) this.mContext, ImageFileActivity.class, bundle);
                return;
            } else {
                TPActivityHelper.showActivity((Activity) this.mContext, HtmlFileActivity.class, bundle);
                return;
            }
        }
        DocumentsOpenHelper.openDocument(this.mContext, pFilePathName);
    }

    /**
     * Forwards the "action" string unchanged as the loading bar state. A missing key is passed as
     * "".
     */
    private void loadingBar(String params) {
        if (!TextUtils.isEmpty(params) && this.mCommonCallBack != null) {
            try {
                String status = new JSONObject(params).optString("action");
                this.mCommonCallBack.setLoadingBar(status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps id, title, source, time and summary onto a news item, which the callback uses as the
     * share content. Missing keys become "".
     */
    private void setShareInfo(String params) {
        if (!TextUtils.isEmpty(params) && this.mCommonCallBack != null) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                CEachNews2ListItem shareItem = new CEachNews2ListItem();
                shareItem.newsID = jsonObject.optString("id");
                shareItem.newsTitle = jsonObject.optString("title");
                shareItem.source = jsonObject.optString("source");
                shareItem.newsDatetime = jsonObject.optString("time");
                shareItem.newsAbstract = jsonObject.optString("summary");
                this.mCommonCallBack.setShareInfo(shareItem);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Per-page storage kept by the callback, as opposed to the global database and memory stores
     * below. The callback's outcome is not checked, so any parsed call replies success, and a
     * missing key or data is passed as "".
     */
    private String setStorageAsync(String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(value) && this.mCommonCallBack != null) {
                JSONObject rawData = new JSONObject(value);
                String key = rawData.optString("key");
                String data = rawData.optString("data");
                this.mCommonCallBack.setStorageAsync(key, data);
                jsonObject.put("status", "success");
                jsonObject.put("errMsg", "");
                return jsonObject.toString();
            }
            jsonObject.put("status", "fail");
            jsonObject.put("errMsg", "invalid params");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return JsbridgeConstant.failResult();
        }
    }

    /**
     * The callback builds the whole reply; this method only extracts the key, which is "" when
     * absent.
     */
    private String getStorageAsync(String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (TextUtils.isEmpty(value) || this.mCommonCallBack == null) {
                jsonObject.put("status", "fail");
                jsonObject.put("errMsg", "invalid params");
                return jsonObject.toString();
            }
            String key = new JSONObject(value).optString("key");
            return this.mCommonCallBack.getStorageAsync(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return JsbridgeConstant.failResult();
        }
    }

    /**
     * Reads the app-wide key-value database. getString throws on a missing key, which gives the
     * fail reply, and a key with no stored value returns success with data "".
     */
    private String getGlobalStorageAsync(String params) {
        if (TextUtils.isEmpty(params)) {
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
        try {
            JSONObject jsonObj = new JSONObject(params);
            String key = jsonObj.getString("key");
            String value = HybridKeyValueDBManager.getInstance().getItem(key);
            JSONObject resultObj = new JSONObject();
            resultObj.put("status", "success");
            resultObj.put("data", value == null ? "" : value);
            return resultObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
    }

    /**
     * Writes the app-wide key-value database. Both key and data keys are required, and a missing
     * one throws and gives the fail reply.
     */
    private String setGlobalStorageAsync(String params) {
        if (TextUtils.isEmpty(params)) {
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
        try {
            JSONObject paramsObj = new JSONObject(params);
            String key = paramsObj.getString("key");
            String data = paramsObj.getString("data");
            if (TextUtils.isEmpty(key)) {
                return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
            }
            // An empty data string deletes the key instead of storing it. A failed delete reports
            // fail with errMsg "busy".
            if (TextUtils.isEmpty(data)) {
                JSONObject resultObj = new JSONObject();
                if (HybridKeyValueDBManager.getInstance().deleteItem(key)) {
                    resultObj.put("status", "success");
                } else {
                    resultObj.put("status", "fail");
                    resultObj.put("errMsg", "busy");
                }
                return resultObj.toString();
            }
            JSONObject resultObj2 = new JSONObject();
            // The existence check chooses between update and insert. Example: the first set of key
            // k inserts and replies {"status":"success"}, and a second set of k updates and
            // replies success with errMsg "Overwrite other source data".
            boolean hasItem = HybridKeyValueDBManager.getInstance().containsItem(key);
            if (hasItem ? HybridKeyValueDBManager.getInstance().updateItem(key, data) : HybridKeyValueDBManager.getInstance().insertItem(key, data)) {
                resultObj2.put("status", "success");
                if (hasItem) {
                    resultObj2.put("errMsg", "Overwrite other source data");
                }
            } else {
                resultObj2.put("status", "fail");
                resultObj2.put("errMsg", "busy");
            }
            return resultObj2.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
    }

    /**
     * Same contract as getGlobalStorageAsync, but it reads the in-memory store, whose values do
     * not come from the database.
     */
    private String getGlobalMemoryStorageAsync(String params) {
        if (TextUtils.isEmpty(params)) {
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
        try {
            JSONObject jsonObj = new JSONObject(params);
            String key = jsonObj.getString("key");
            String value = HybridKeyValueMemoryManager.getInstance().getValue(key);
            JSONObject resultObj = new JSONObject();
            resultObj.put("status", "success");
            resultObj.put("data", value == null ? "" : value);
            return resultObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
    }

    /**
     * Same rules as setGlobalStorageAsync, applied to the in-memory store, where an empty data
     * string removes the key.
     */
    private String setGlobalMemoryStorageAsync(String params) {
        if (TextUtils.isEmpty(params)) {
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
        try {
            JSONObject paramsObj = new JSONObject(params);
            String key = paramsObj.getString("key");
            String data = paramsObj.getString("data");
            if (TextUtils.isEmpty(key)) {
                return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
            }
            if (TextUtils.isEmpty(data)) {
                boolean result = HybridKeyValueMemoryManager.getInstance().remove(key);
                JSONObject resultObj = new JSONObject();
                if (result) {
                    resultObj.put("status", "success");
                } else {
                    resultObj.put("status", "fail");
                    resultObj.put("errMsg", "busy");
                }
                return resultObj.toString();
            }
            // containsKey is read before put, so the overwrite note reports whether k existed
            // before this call, not after it.
            boolean hasItem = HybridKeyValueMemoryManager.getInstance().containsKey(key);
            boolean result2 = HybridKeyValueMemoryManager.getInstance().put(key, data, null);
            JSONObject resultObj2 = new JSONObject();
            if (result2) {
                resultObj2.put("status", "success");
                if (hasItem) {
                    resultObj2.put("errMsg", "Overwrite other source data");
                }
            } else {
                resultObj2.put("status", "fail");
                resultObj2.put("errMsg", "busy");
            }
            return resultObj2.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
    }

    private void clearStorage() {
        if (this.mCommonCallBack != null) {
            this.mCommonCallBack.clearStorage();
        }
    }

    /**
     * Sends the title and two lists kept in step to the callback, where the i-th color belongs to
     * the i-th subtitle text. Missing text or color entries become "". An entry of subTitle that
     * is not an object throws and gives the fail result.
     */
    private String setTitle(String params) {
        try {
            // params is parsed before the emptiness check. An empty string therefore throws
            // JSONException and returns JsbridgeConstant.failResult() rather than the "invalid
            // params" object.
            JSONObject jsonObject = new JSONObject(params);
            if (TextUtils.isEmpty(params) || this.mCommonCallBack == null) {
                jsonObject.put("status", "fail");
                jsonObject.put("errMsg", "invalid params");
                return jsonObject.toString();
            }
            JSONObject rawData = new JSONObject(params);
            String title = rawData.optString("title");
            JSONArray subTitle = rawData.optJSONArray("subTitle");
            ArrayList<String> subTitles = new ArrayList<>();
            ArrayList<String> colors = new ArrayList<>();
            if (subTitle != null) {
                int length = subTitle.length();
                for (int i = 0; i < length; i++) {
                    JSONObject titleObject = subTitle.getJSONObject(i);
                    String sub = titleObject.optString("text");
                    String color = titleObject.optString("color");
                    // Only colors longer than 7 characters are rewritten. The text after the first
                    // '#' is passed to reverseSwapParts in 2-character groups, and the result is
                    // given the literal prefix "\#". Shorter colors such as "#FF0000" pass
                    // unchanged.
                    if (color != null && color.length() > 7) {
                        String[] parts = color.split("\\#");
                        color = "\\#" + SHYDataParseUtils.reverseSwapParts(parts[1], 2);
                    }
                    subTitles.add(sub);
                    colors.add(color);
                }
            }
            this.mCommonCallBack.setTitle(title, subTitles, colors);
            jsonObject.put("status", "success");
            jsonObject.put("errMsg", "");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return JsbridgeConstant.failResult();
        }
    }

    /**
     * Forwards the button text to the callback; a missing key sends "".
     */
    private void setFunctionButton(String params) {
        if (!TextUtils.isEmpty(params) && this.mCommonCallBack != null) {
            try {
                String btnText = new JSONObject(params).optString("text");
                this.mCommonCallBack.setFunctionButton(btnText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets a global user description from the login. Login type 11 gets the form with both OpenId
     * and QQ number, and any other type gets the form with only the QQ number.
     */
    private void initJarEnvUserInfo(PortfolioLogin login) {
        if (login.getLoginType() == 11) {
            JarEnv.sUserInfo = "Wechat Login, OpenId: " + login.getOpenId() + "append QQ: " + login.getUserUIN();
        } else {
            JarEnv.sUserInfo = "QQ Login, QQ: " + login.getUserUIN();
        }
    }

    /**
     * Adds device and app fields to the given object in place. dev and osVer are URL-encoded as
     * UTF-8, and version and appver both carry the app version. An encoding or JSON error stops at
     * the failing field and leaves the earlier fields set.
     */
    private void setWebViewClientInfo(JSONObject params) {
        try {
            params.put("dev", URLEncoder.encode(JarEnv.sDeviceName, "UTF-8"));
            params.put("version", PConfigurationCore.sAppVersion);
            params.put("appName", "android");
            params.put("devid", JarEnv.sDeviceIMEI);
            params.put("appver", PConfigurationCore.sAppVersion);
            params.put("osVer", URLEncoder.encode(JarEnv.sOsVersionString, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Replies {"downLoadState":true} when the cached file for the url exists. Bad JSON replies
     * false, and empty params or a missing callback return "".
     */
    private String checkDownLoadState(String params) {
        boolean downLoadState = false;
        if (TextUtils.isEmpty(params) || this.mCommonCallBack == null) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url");
            jsonObject.optString("title");
            final String finalPathName = getSHYDownloadFilePath(url);
            downLoadState = new File(finalPathName).exists();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{\"downLoadState\":" + downLoadState + "}";
    }

    /**
     * Every entry of urls must pass checkUrl. A body without a urls array counts as valid, while
     * an empty body, unparsable JSON or a non-string entry counts as invalid. Example:
     * {"urls":["a","b"]} where b fails returns false when it reaches b.
     */
    private boolean checkDownloadParamValid(String rawParams) {
        boolean valid = false;
        if (TextUtils.isEmpty(rawParams)) {
            return false;
        }
        try {
            JSONObject params = new JSONObject(rawParams);
            JSONArray urls = params.optJSONArray("urls");
            if (urls != null) {
                int length = urls.length();
                for (int i = 0; i < length; i++) {
                    String url = urls.getString(i);
                    if (!checkUrl(url)) {
                        return false;
                    }
                }
            }
            valid = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Runs the downloads of one task id and reports the result through
     * onDownLoadFileRequestComplete with the given target, not through a bridge reply. Empty
     * params or an empty task id do nothing.
     */
    private void createDownloadFileTask(String rawParams, final String taskID, final String target) {
        if (!TextUtils.isEmpty(rawParams) && !TextUtils.isEmpty(taskID)) {
            try {
                JSONObject params = new JSONObject(rawParams);
                final JSONObject responseObj = new JSONObject();
                final JSONObject callback = new JSONObject();
                JSONArray urls = params.optJSONArray("urls");
                if (urls != null) {
                    int length = urls.length();
                    // Counts the downloads of this task that have not yet completed or failed. A url
                    // given twice is downloaded once: a second start would cancel the first and then
                    // be dropped by the downloader as already running, leaving the count above 0.
                    final HashSet<String> taskUrls = new HashSet<>();
                    for (int i = 0; i < length; i++) {
                        String url = urls.getString(i);
                        if (checkUrl(url)) {
                            taskUrls.add(url);
                        }
                    }
                    final AtomicInteger pending = new AtomicInteger(taskUrls.size());
                    // Example: urls [a, b, a], all valid, give taskUrls {a, b} and pending 2.
                    // Index 0 starts a, index 1 starts b, and index 2 finds a already removed and
                    // skips it.
                    for (int i = 0; i < length; i++) {
                        final String url = urls.getString(i);
                        // taskUrls holds only valid urls, so removing one both checks the url and
                        // starts it once. The callbacks send the combined report once every
                        // download of this task has completed or failed.
                        if (taskUrls.remove(url)) {
                            if (this.mDdxcDownloader != null) {
                                this.mDdxcDownloader.cancelDownload(url);
                            } else {
                                this.mDdxcDownloader = new TPDDXCFileDownloaderEx();
                            }
                            this.mDdxcDownloader.downloadFile(url, getSHYDownloadFilePath(url), new TPDDXCFileDownloaderEx.DDXCDownloaderDelegate() {
                                @Override
                                public void onDDXCStart(String pFilePathName) {
                                }

                                @Override
                                public void onReportInfo(String pConnInfo) {
                                }

                                @Override
                                public void onDDXCProgress(int pLoadedSize, int pTotalSize) {
                                    SHYLog.logDetail(SHYJSInterface.TAG, "onDDXCProgress: downloadSize" + pLoadedSize + ", totalSize:" + pTotalSize);
                                }

                                @Override
                                public void onDDXCCompleted(String pUrl, String pFilePathName) {
                                    SHYLog.logDetail(SHYJSInterface.TAG, "onDownloadComplete:" + pUrl + " filePathName: " + pFilePathName);
                                    try {
                                        responseObj.put(pUrl, "success");
                                        // The combined report goes out when the last download of
                                        // this task ends. responseObj by then holds the per-url
                                        // results of the task.
                                        if (pending.decrementAndGet() == 0 && SHYJSInterface.this.mCommonCallBack != null) {
                                            callback.put("downloadTaskId", taskID);
                                            callback.put("state", "success");
                                            callback.put("downloadStatus", responseObj);
                                            String info = callback.toString();
                                            SHYJSInterface.this.mCommonCallBack.onDownLoadFileRequestComplete(info, target);
                                            SHYLog.logDetail(SHYJSInterface.TAG, "onDownloadAllComplete:" + info);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        SHYLog.logDetail(SHYJSInterface.TAG, "JSONException:" + e.toString());
                                    }
                                }

                                @Override
                                public void onDDXCFailed(String pUrl, String pFilePathName, int error, int downloadError, String message) {
                                    SHYLog.logDetail(SHYJSInterface.TAG, "onDownloadFailed:" + pUrl + " error:" + error + ", downloadError: " + downloadError);
                                    try {
                                        responseObj.put(pUrl, "fail");
                                        if (pending.decrementAndGet() == 0 && SHYJSInterface.this.mCommonCallBack != null) {
                                            callback.put("downloadTaskId", taskID);
                                            // A failed url still leaves the overall state as
                                            // success; which urls failed shows only in
                                            // downloadStatus. Example: a completes and b fails,
                                            // giving downloadStatus {"a":"success","b":"fail"}.
                                            callback.put("state", "success");
                                            callback.put("downloadStatus", responseObj);
                                            String info = callback.toString();
                                            SHYJSInterface.this.mCommonCallBack.onDownLoadFileRequestComplete(info, target);
                                            SHYLog.logDetail(SHYJSInterface.TAG, "onDownloadAllComplete:" + info);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        SHYLog.logDetail(SHYJSInterface.TAG, "JSONException:" + e.toString());
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (JSONException e2) {
                // A parse failure reports once, with the task id inserted without quotes and
                // status "failed", and starts nothing further.
                e2.printStackTrace();
                if (this.mCommonCallBack != null) {
                    String info = "{\"downloadTaskId\":" + taskID + ",\"status\":" + "\"failed\"}";
                    this.mCommonCallBack.onDownLoadFileRequestComplete(info, target);
                }
                SHYLog.logDetail(TAG, "out_JSONException:" + e2.toString());
            }
        }
    }

    /**
     * status is success whenever the JSON parses, and downloadStatus tells whether the cached file
     * for the url exists. Invalid input uses "failed", unlike the "fail" used in downloadStatus.
     */
    public String checkDownloadFileState(String params) {
        if (TextUtils.isEmpty(params)) {
            return "{\"errMsg\":\"invalid params\",\"status\":\"failed\"}";
        }
        try {
            String url = new JSONObject(params).optString("url");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "success");
            jsonObject.put("errMsg", "");
            if (TPFileSysUtil.isDirFileExist(getSHYDownloadFilePath(url))) {
                jsonObject.put("downloadStatus", "success");
            } else {
                jsonObject.put("downloadStatus", "fail");
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"failed\"}";
        }
    }

    /**
     * Returns the cached download of a url as Base64 text. An invalid url still replies, with
     * status "url invalid" and empty data. Data is filled only when the url is valid and the
     * cached file exists.
     */
    private String readFile(String params) {
        if (TextUtils.isEmpty(params)) {
            return "{\"errMsg\":\"invalid params\",\"status\":\"failed\"}";
        }
        try {
            JSONObject rawData = new JSONObject(params);
            String jsonUrl = rawData.optString("url");
            boolean urlValid = checkUrl(jsonUrl);
            String status = "success";
            if (!urlValid) {
                status = "url invalid";
            }
            JSONObject object = new JSONObject();
            object.put("status", status);
            object.put("errMsg", "");
            String filePath = getSHYDownloadFilePath(jsonUrl);
            if (TPFileSysUtil.isDirFileExist(filePath) && urlValid) {
                byte[] fileData = TPFileSysUtil.readDataFromFile(filePath);
                // Flag 2 is Base64.NO_WRAP, so the whole file comes back as one string without
                // line breaks.
                object.put("data", new String(Base64.encode(fileData, 2)));
            } else {
                object.put("data", "");
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"failed\"}";
        }
    }

    /**
     * Reads a text file from the app's own bundle directory as UTF-8. The url is a path relative
     * to that directory, not a web url.
     */
    private String readBundleFile(String params) {
        if (TextUtils.isEmpty(params)) {
            return "{\"errMsg\":\"invalid params\",\"status\":\"failed\"}";
        }
        try {
            SHYLog.logDebug(TAG, "readBundleFile: params:" + params);
            JSONObject rawData = new JSONObject(params);
            String jsonUrl = rawData.optString("url");
            JSONObject object = new JSONObject();
            // The bundle directory is derived from the app id. The trailing "/" lets the relative
            // path be appended directly.
            String bundleDir = TPPathUtil.getFullPath(this.mAppId, 8577914) + "/";
            String filePath = bundleDir + jsonUrl;
            // The path must resolve inside the bundle directory. Example: with bundle dir
            // "/d/app/", the url "js/a.js" is read, while "../other/a.js" resolves to
            // "/d/other/a.js" and gets fail with errMsg "url error:../other/a.js".
            if (isInsideDir(bundleDir, filePath) && TPFileSysUtil.isDirFileExist(filePath)) {
                SHYLog.logDebug(TAG, "readBundleFile: begin:");
                String data = TPFileSysUtil.readFileContentStr(filePath, "UTF-8");
                object.put("status", "success");
                object.put("errMsg", "");
                object.put("data", data);
            } else {
                object.put("status", "fail");
                object.put("errMsg", "url error:" + jsonUrl);
                object.put("data", "");
            }
            SHYLog.logDebug(TAG, "readBundleFile: end:");
            String result = object.toString();
            SHYLog.logDebug(TAG, "readBundleFile: replyObj length:" + result.length());
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"failed\"}";
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
     * separator is appended to the base so that "/d/app2/x" does not count as inside "/d/app". An
     * IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String filePath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Maps a url to a file in the cache directory, creating that directory if it is missing. The
     * name is the MD5 of the url plus the text after its last dot, in lowercase. Example:
     * ".../Report.PDF" gives md5(url) + ".pdf", and a url without any dot uses the whole url as
     * the suffix.
     */
    private String getSHYDownloadFilePath(String url) {
        String shyFileCachePath = TPPathUtil.getShyFileCachePath();
        if (!TPFileSysUtil.isDirFileExist(shyFileCachePath)) {
            TPFileSysUtil.createDir(shyFileCachePath);
        }
        String[] strings = url.split("\\.");
        String suffix = "";
        if (strings.length > 0) {
            suffix = strings[strings.length - 1];
        }
        String fileName = TPMD5.md5String(url) + "." + suffix.toLowerCase();
        return TPPathUtil.combine(shyFileCachePath, fileName);
    }

    /**
     * Shows only the text, and only when it is non-empty, so empty text still replies success.
     * position and duration are read but do not change the toast.
     */
    public String showToast(String params) {
        if (TextUtils.isEmpty(params)) {
            return "{\"errMsg\":\"invalid params\",\"status\":\"failed\"}";
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String text = jsonObject.optString("text");
            String position = jsonObject.optString("position");
            try {
                String duration = jsonObject.optString("duration");
                if (!TextUtils.isEmpty(duration)) {
                    Float.parseFloat(duration);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("top".equals(position)) {
            }
            if ("center".equals(position)) {
            }
            if (!TextUtils.isEmpty(text)) {
                DesignSpecificationToast.INSTANCE.showToast((Activity) this.mContext, text);
            }
            return "{\"errMsg\":\"\",\"status\":\"success\"}";
        } catch (JSONException e2) {
            e2.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"failed\"}";
        }
    }

    /**
     * Collects bar style, texts, news info and share targets into one setBottomBar call. A JSON
     * error anywhere skips the call entirely, while missing optional objects leave the defaults
     * set above.
     */
    private void setBottomBar(String params) {
        if (!TextUtils.isEmpty(params) && this.mCommonCallBack != null) {
            String type = "";
            String placeHolder = "";
            String praise = "";
            String praiseTitle = "";
            String transpondTitle = "";
            CEachNews2ListItem shareItem = new CEachNews2ListItem();
            ShareParams shareParams = null;
            ArrayList<ShareItemData> shareData = new ArrayList<>();
            try {
                JSONObject rawData = new JSONObject(params);
                String barStyle = rawData.optString("style");
                boolean disableDefaultWhite = rawData.optBoolean("disableDefaultWhite", false);
                JSONObject jsonData = rawData.optJSONObject("data");
                if (jsonData != null) {
                    type = jsonData.optString("type");
                    placeHolder = jsonData.optString("title");
                    praise = jsonData.optString("praise");
                    praiseTitle = jsonData.optString("praiseTitle");
                    transpondTitle = jsonData.optString("transpondTitle");
                    JSONObject newsData = jsonData.optJSONObject("newsInfo");
                    if (newsData != null) {
                        shareItem.newsID = newsData.optString("newsId");
                        shareItem.newsTitle = newsData.optString("newsTitle");
                        shareItem.newsDatetime = newsData.optString("newsDate");
                        shareItem.source = newsData.optString("newsSource");
                    }
                    JSONObject shareDataObj = jsonData.optJSONObject("shareData");
                    if (shareDataObj != null) {
                        JSONArray targets = shareDataObj.optJSONArray("to");
                        // Each target name in "to" becomes a share item. Names for which
                        // createPlatformShareItem returns null are skipped.
                        for (int i = 0; i < targets.length(); i++) {
                            ShareItemData data = SHYShareUtils.createPlatformShareItem(targets.getString(i));
                            if (data != null) {
                                shareData.add(data);
                            }
                        }
                        shareParams = SHYShareUtils.buildShareParams(shareDataObj.optString("type"), shareDataObj.optJSONObject("params"));
                        // The share params take the news id from newsInfo when they carry none of
                        // their own.
                        if (TextUtils.isEmpty(shareParams.mNewsID)) {
                            shareParams.mNewsID = shareItem.newsID;
                        }
                        // For share UI type 2, the share url, news type and stock code are copied
                        // onto the share item as well.
                        if (shareParams.mShareUiType == 2) {
                            shareItem.contentUrl = shareParams.mUrl;
                            shareItem.newsType = Integer.valueOf(shareParams.mNewsType);
                            shareItem.stockCode = new StockCode(shareParams.mStockCode);
                        }
                    }
                }
                this.mCommonCallBack.setBottomBar(new SHYBottomBarStyleData(barStyle, type, placeHolder, praise, praiseTitle, transpondTitle), shareData, shareItem, shareParams, disableDefaultWhite);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateBottomBar(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            String title = jsonObject.optString("title");
            String praiseTitle = jsonObject.optString("praiseTitle");
            String transpondTitle = jsonObject.optString("transpondTitle");
            this.mCommonCallBack.updateBottomBar(type, title, praiseTitle, transpondTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateBottomInputBar(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String icon = jsonObject.optString("icon");
            String placeHolder = jsonObject.optString("content");
            this.mCommonCallBack.updateBottomInputBar(icon, placeHolder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * shareNumber defaults to 0 when absent.
     */
    private void setShareNumberInfo(String params) {
        try {
            int count = new JSONObject(params).optInt("shareNumber");
            this.mCommonCallBack.updateBottomShareNumber(count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the fontSize string, which is "" when absent. Empty params or a missing callback
     * reply fail with "invalid params".
     */
    private String setSystemInfo(String params) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (TextUtils.isEmpty(params) || this.mCommonCallBack == null) {
                jsonObject.put("errMsg", "invalid params");
                jsonObject.put("status", "fail");
                return jsonObject.toString();
            }
            JSONObject rawData = new JSONObject(params);
            String fontSize = rawData.optString("fontSize");
            this.mCommonCallBack.setSystemInfo(fontSize);
            jsonObject.put("errMsg", "");
            jsonObject.put("status", "success");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return JsbridgeConstant.failResult();
        }
    }

    /**
     * Returns the id, name and type of the selected group for "current", or of the system group
     * for any other type. A missing system group leaves the id null, and the lookup below then
     * fills the placeholders.
     */
    private String getStockGroupId(String params) {
        try {
            String groupId = null;
            String groupType = new JSONObject(params).optString("type");
            JSONObject result = new JSONObject();
            int typeIndex = -1;
            // Each hash test is confirmed with equals, so only the exact strings "current" and
            // "all" select index 0 or 1.
            int hashCode = groupType.hashCode();
            if (hashCode != 96673) {
                if (hashCode == 1126940025 && groupType.equals("current")) {
                    typeIndex = 0;
                }
            } else if (groupType.equals("all")) {
                typeIndex = 1;
            }
            if (typeIndex == 0) {
                groupId = MyGroupsLogic.INSTANCE.getSelectGroupId();
            } else if (typeIndex == 1) {
                if (MyGroupsLogic.INSTANCE.getSystemGroup() != null) {
                    groupId = MyGroupsLogic.INSTANCE.getSystemGroup().mGroupID;
                }
            } else if (MyGroupsLogic.INSTANCE.getSystemGroup() != null) {
                groupId = MyGroupsLogic.INSTANCE.getSystemGroup().mGroupID;
            }
            addJsonObjectGroupData(result, groupId).put("status", "success");
            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return JsbridgeConstant.failResult();
        }
    }

    /**
     * Fills groupId, groupName and groupType into the given object and returns it, so the caller
     * can chain put. When the group lookup returns null, the placeholders 99999, "--" and 99999
     * are written instead.
     */
    public static JSONObject addJsonObjectGroupData(JSONObject jsonObject, String selectGroupId) {
        try {
            PortfolioGroupData groupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(selectGroupId);
            if (groupData != null) {
                jsonObject.put("groupId", selectGroupId);
                jsonObject.put("groupName", groupData.mGroupName);
                jsonObject.put("groupType", groupData.mGroupType);
            } else {
                jsonObject.put("groupId", 99999);
                jsonObject.put("groupName", "--");
                jsonObject.put("groupType", 99999);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * hasMore defaults to false when absent. Nothing is forwarded for empty params or when there
     * is no callback.
     */
    private void stopPullUpRefresh(String params) {
        if (this.mCommonCallBack != null && !TextUtils.isEmpty(params)) {
            try {
                boolean hasMore = new JSONObject(params).optBoolean("hasMore");
                this.mCommonCallBack.stopPullUpRefresh(hasMore);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the "type" value as the status along with the text; both become "" when missing.
     */
    private void updatePullUpText(String params) {
        if (this.mCommonCallBack != null && !TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String status = jsonObject.optString("type");
                String text = jsonObject.optString("text");
                this.mCommonCallBack.updatePullUpText(status, text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replies {"status":"success"} without errMsg once the path is passed on. A missing url is
     * passed as "".
     */
    private String redirectTo(String params) {
        if (this.mCommonCallBack == null || TextUtils.isEmpty(params)) {
            return JsbridgeConstant.failResult();
        }
        try {
            String path = new JSONObject(params).optString("url");
            this.mCommonCallBack.redirectTo(path);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "success");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return JsbridgeConstant.failResult();
        }
    }

    /**
     * animation defaults to false. Empty params or a missing callback give the fail result without
     * exiting.
     */
    private String exit(String params) {
        if (this.mCommonCallBack == null || TextUtils.isEmpty(params)) {
            return JsbridgeConstant.failResult();
        }
        try {
            boolean animation = new JSONObject(params).optBoolean("animation");
            this.mCommonCallBack.exit(animation);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "success");
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return JsbridgeConstant.failResult();
        }
    }

    /**
     * isModuleRelated defaults to true. The inner "params" object is serialized again and
     * forwarded with the node id and target so the callback can address its answer.
     */
    private String notify(String nodeID, String eventName, String params, String target) {
        if (this.mCommonCallBack == null || TextUtils.isEmpty(params)) {
            return JsbridgeConstant.failResult();
        }
        try {
            JSONObject paramsObj = new JSONObject(params);
            String event = paramsObj.optString("event");
            boolean isModuleRelated = paramsObj.optBoolean("isModuleRelated", true);
            JSONObject info = paramsObj.optJSONObject("params");
            this.mCommonCallBack.notify(nodeID, event, info.toString(), target, isModuleRelated);
            JSONObject replyObj = new JSONObject();
            replyObj.put("status", "success");
            return replyObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return JsbridgeConstant.failResult();
        }
    }

    /**
     * Cancels every download of the shared downloader, both openFile and task ones. Pending task
     * reports then depend on the downloader's callbacks.
     */
    @Override // com.example.funcshymodule.SHYJSInterfaceBase
    public void reset() {
        if (this.mDdxcDownloader != null) {
            this.mDdxcDownloader.cancelDownload();
        }
    }

    /**
     * After this call invokeHandler ignores every event; see removeJsInterface.
     */
    @Override // com.example.funcshymodule.SHYJSInterfaceBase
    public void setRemoveJsInterface() {
        this.removeJsInterface = true;
    }

    /**
     * Needs a non-empty posId and an adCount above 0, and otherwise fails at once. It replies
     * success as soon as the request starts. The ad data arrives later as a "loadAd" event to the
     * same target, wrapped as {"data":adData}, and a failed load sends nothing.
     */
    private String doLoadAd(String nodeId, final String target, String params) {
        try {
            JSONObject input = new JSONObject(params);
            String posId = input.optString("posId");
            int count = input.optInt("adCount");
            String gdtCookie = input.optString("gdtCookie");
            if (TextUtils.isEmpty(posId) || count <= 0) {
                return JsbridgeConstant.failResult();
            }
            SdAMSManager.getInstance(this.mContext).loadAd(this.mContext, posId, count, gdtCookie, new SdAMSManager.OnLoadAdListener() {
                @Override
                public void onLoadAdComplete(String adData) {
                    try {
                        JSONObject callbackData = new JSONObject();
                        callbackData.put("data", adData);
                        SHYJSBridge.getInstance().dispatchSubscribe(nodeId, "loadAd", callbackData.toString(), target);
                    } catch (Exception e) {
                        SHYLog.logError(SHYJSInterface.TAG, e.getMessage());
                    }
                }

                @Override
                public void onLoadAdFail() {
                }
            });
            return JsbridgeConstant.successResult();
        } catch (JSONException e) {
            e.printStackTrace();
            return JsbridgeConstant.failResult();
        }
    }

    /**
     * Needs non-empty data and event. click, exposure and negativeFeedback each go to their own ad
     * manager call, and any other event name fails. Exceptions are logged and give the fail
     * result.
     */
    private String doHandleAdClick(String params) {
        try {
            JSONObject input = new JSONObject(params);
            String info = input.optString("data");
            String eventType = input.optString("event");
            if (TextUtils.isEmpty(info) || TextUtils.isEmpty(eventType)) {
                return JsbridgeConstant.failResult();
            }
            if ("click".equals(eventType)) {
                SdAMSManager.getInstance(this.mContext).clickAd((Activity) this.mContext, info);
            } else if ("exposure".equals(eventType)) {
                SdAMSManager.getInstance(this.mContext).reportExposure(info);
            } else if ("negativeFeedback".equals(eventType)) {
                SdAMSManager.getInstance(this.mContext).reportNegativeFeedback(info);
            } else {
                return JsbridgeConstant.failResult();
            }
            return JsbridgeConstant.successResult();
        } catch (Exception e) {
            SHYLog.logError(TAG, e.getMessage());
            return JsbridgeConstant.failResult();
        }
    }

    /**
     * Builds and shows a complaint dialog from title and config items. Each item needs title,
     * enableforward and clickEvent, and a missing one throws. After a JSON error no dialog is
     * shown, but the reply is still success.
     */
    private String openComplaintView(String params) {
        if (TextUtils.isEmpty(params) || this.mCommonCallBack == null) {
            return JsbridgeConstant.failResult();
        }
        try {
            JSONObject object = new JSONObject(params);
            String complaintTitle = object.optString("title");
            JSONArray complaintItems = object.optJSONArray("config");
            final ArrayList<ComplaintItemData> complaints = new ArrayList<>();
            for (int i = 0; i < complaintItems.length(); i++) {
                JSONObject complaintItemObject = complaintItems.getJSONObject(i);
                ComplaintItemData itemData = new ComplaintItemData();
                itemData.title = complaintItemObject.getString("title");
                itemData.enableforward = complaintItemObject.getBoolean("enableforward");
                itemData.clickEvent = complaintItemObject.getString("clickEvent");
                complaints.add(itemData);
            }
            if (this.mComplaintDialog != null) {
                this.mComplaintDialog.dismiss();
            }
            this.mComplaintDialog = new ComplaintDialog(this.mContext, complaintTitle, complaints);
            this.mComplaintDialog.setCanceledOnTouchOutside(true);
            this.mComplaintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    SHYJSInterface.this.mComplaintDialog = null;
                }
            });
            this.mComplaintDialog.setWhereToShareListener(new ComplaintDialog.WhereToShareListener() {
                @Override
                public void onWhereToShare(int complaintHandle) {
                    if (SHYJSInterface.this.mCommonCallBack != null) {
                        // The index from the dialog picks the item. Example: clickEvent "report"
                        // is sent as the string {clickEvent:report}, without quotes around the
                        // value.
                        SHYJSInterface.this.mCommonCallBack.onButtonClick("onCommunityComplaint", String.format(Locale.getDefault(), "{clickEvent:%s}", complaints.get(complaintHandle).clickEvent));
                    }
                }
            });
            this.mComplaintDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsbridgeConstant.successResult();
    }

    /**
     * enable defaults to false and direction to "". After a JSON error nothing is forwarded, but
     * the reply is still success.
     */
    private String enableIndicator(String params) {
        if (TextUtils.isEmpty(params) || this.mCommonCallBack == null) {
            return JsbridgeConstant.failResult();
        }
        try {
            JSONObject object = new JSONObject(params);
            boolean enable = object.optBoolean("enable");
            String direction = object.optString("direction");
            this.mCommonCallBack.enableIndicator(enable, direction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsbridgeConstant.successResult();
    }

    /**
     * Forwards the theme string, "" when missing. It replies success even if parsing fails.
     */
    private String setIndicatorThemeType(String params) {
        if (TextUtils.isEmpty(params) || this.mCommonCallBack == null) {
            return JsbridgeConstant.failResult();
        }
        try {
            String theme = new JSONObject(params).optString("theme");
            this.mCommonCallBack.setIndicatorThemeType(theme);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsbridgeConstant.successResult();
    }

    /**
     * Reads head url, name, button status (default 0) and follow switch (default false) and
     * forwards them together. After a JSON error nothing is forwarded.
     */
    private String setNavigatorAccount(String params) {
        if (TextUtils.isEmpty(params) || this.mCommonCallBack == null) {
            return JsbridgeConstant.failResult();
        }
        try {
            JSONObject object = new JSONObject(params);
            String headurl = object.optString("headUrl");
            String name = object.optString("name");
            int buttonstatus = object.optInt("buttonstatus");
            boolean enableFollowButton = object.optBoolean("enableFollowButton");
            this.mCommonCallBack.setNavigatorAccount(headurl, name, buttonstatus, enableFollowButton);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsbridgeConstant.successResult();
    }

    /**
     * Reads whether the app's notifications are enabled from the application context and reports
     * it with success through onButtonClick as msgSettingResult. Any exception is only printed.
     */
    private void getMsgSetting() {
        try {
            JSONObject object = new JSONObject();
            object.put("msgNotifyEnable", NotificationManagerCompat.from(PConfiguration.sApplicationContext).areNotificationsEnabled());
            object.put("status", "success");
            object.put("errMsg", "");
            if (this.mCommonCallBack != null) {
                this.mCommonCallBack.onButtonClick("msgSettingResult", object.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any open alert with a new one built from title, message and button texts, and
     * replies success at once. The page learns which button was pressed later, as an onShowAlert
     * event.
     */
    private String showAlert(String rawParams, final String target) {
        if (TextUtils.isEmpty(rawParams) || this.mCommonCallBack == null) {
            return JsbridgeConstant.failResult();
        }
        try {
            JSONObject object = new JSONObject(rawParams);
            String title = object.optString("title");
            String message = object.optString("message");
            String leftText = object.optString("leftText");
            String rightText = object.optString("rightText");
            if (this.mCommonAlertDialog != null) {
                this.mCommonAlertDialog.dismiss();
            }
            this.mCommonAlertDialog = new SdCommonAlertDialog(this.mContext, title, message, leftText, rightText);
            this.mCommonAlertDialog.setDialogShowHideListener(new SdCommonAlertDialog.OnDialogShowHideListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                    SHYJSInterface.this.mCommonAlertDialog = null;
                }
            });
            // The alert cannot be closed by touching outside it, so it ends through a button.
            this.mCommonAlertDialog.setCanceledOnTouchOutside(false);
            // The left button answers through a bridge subscribe event to the target, while the
            // right button goes through the callback's onButtonClick. Both carry the same name and
            // a result of "left" or "right".
            this.mCommonAlertDialog.setDialogClickListener(new SdCommonAlertDialog.OnDialogClickListener() {
                @Override
                public void dialogLeftListener() {
                    try {
                        JSONObject object2 = new JSONObject();
                        object2.put("status", "success");
                        object2.put("result", "left");
                        SHYJSBridge.getInstance().dispatchSubscribe(SHYJSInterface.this.mNodeID, "onShowAlert", object2.toString(), target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void dialogRightListener() {
                    try {
                        JSONObject object1 = new JSONObject();
                        object1.put("status", "success");
                        object1.put("result", "right");
                        SHYJSInterface.this.mCommonCallBack.onButtonClick("onShowAlert", object1.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            this.mCommonAlertDialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JsbridgeConstant.successResult();
    }

    /**
     * Looks up one key in the remote control extra JSON. Only null params are rejected before
     * parsing; an empty string fails in the parser and gets the same fail reply. A missing key
     * returns success with data "".
     */
    private String getRemoteControlData(String params) {
        if (params == null) {
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
        try {
            JSONObject jsonObj = new JSONObject(params);
            String key = jsonObj.getString("key");
            if (TextUtils.isEmpty(key)) {
                return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
            }
            JSONObject extraJson = RemoteControlAgentCenter.getInstance().getExtraJson();
            if (extraJson == null) {
                return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
            }
            Object value = extraJson.opt(key);
            JSONObject resultObj = new JSONObject();
            resultObj.put("status", "success");
            resultObj.put("data", value == null ? "" : value);
            return resultObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
    }

    /**
     * Removes a news id from the local collection of the logged-in user. A missing login
     * component, an id that is not collected, or a delete that returns -1 all reply fail with an
     * empty errMsg.
     */
    private String removeFavNewsId(String params) {
        if (params == null) {
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
        try {
            JSONObject rawData = new JSONObject(params);
            String newsId = rawData.optString("newsId");
            if (TextUtils.isEmpty(newsId)) {
                return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
            }
            NewsCollectionItem newsCollectionItem = new NewsCollectionItem();
            newsCollectionItem.mNewsId = newsId;
            PortfolioLogin loginComponent = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (loginComponent == null) {
                return "{\"errMsg\":\"\",\"status\":\"fail\"}";
            }
            newsCollectionItem.mUin = loginComponent.getUserUIN();
            // The collected check comes first, so deleteNewsCollection runs only for an id that is
            // present. Only after a successful delete is the collection written to file and the
            // change announced.
            if (!NewsCollectionLocalDataManager.shared().isNewsCollected(newsCollectionItem.mNewsId) || NewsCollectionLocalDataManager.shared().deleteNewsCollection(newsCollectionItem) == -1) {
                return "{\"errMsg\":\"\",\"status\":\"fail\"}";
            }
            NewsCollectionLocalDataManager.shared().writeNewsCollectionToFile();
            NewsCollectionDataManager.getInstance().notifyCollectionChanged();
            JSONObject resultObj = new JSONObject();
            resultObj.put("status", "success");
            return resultObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"errMsg\":\"invalid params\",\"status\":\"fail\"}";
        }
    }
}
