/*
 * Supplies up to two child rows for a stock quote list: a big-event row, which carries today's
 * event tip, the upcoming tip and a promotion entry, and an ad banner row. Callers push data in
 * through updateTodayBigEvent and updatePromotion, and each of these asks the adapter to refresh.
 * The adapter then calls getChildCount, getChildViewType and getChildView, which work out the row
 * layout again from the current fields on every call. Click and dismiss callbacks from the
 * big-event view clear tips, record closed promotions or toggle a live subscription over HTTP, and
 * then trigger another refresh. A local broadcast lets an ad closed in one provider refresh every
 * registered provider, so destroy must be called to unregister it.
 */
package com.tencent.portfolio.stockdetails.quoteprovider;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.data.RemindMessage;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.floatoperation.TPBannerBubbleManager;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.news2.ui.StockGonggaoBigEventActivity;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.stockdetails.IBigEventMsgTipClickListener;
import com.tencent.portfolio.stockdetails.StockDetailBigEventView;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailCaibaoDialog;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailPromotionBean;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailPromotionBigEventBean;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailPromotionManager;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailPromotionSubscribeBean;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailTodayBigEventBean;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailTodayBigEventDataManager;
import com.tencent.portfolio.stockdetails.todaybigevent.CStockDetailTodayBigEventRecord;
import com.tencent.portfolio.stockdetails.todaybigevent.IStockDetailPromotionListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 负责 Quote 的每行子项的提供，包括 【ad】【大事】【直播】
 */
public class QuoteChildrenProvider implements IBigEventMsgTipClickListener, IChildrenComponent, IStockDetailPromotionListener {

    private static final String TAG = QuoteChildrenProvider.class.getSimpleName();
    private Context context = null;
    private BaseStockData stockData = null;

    /**
     * Text for today's event tip; null means there is no such tip. Any non-null value is enough to
     * make the big-event row appear.
     */
    private String todayTip;
    /**
     * Text for the upcoming tip; it follows the same null rule as todayTip and is cleared when
     * that tip is dismissed.
     */
    private String upcomingTip;

    /**
     * Latest bean passed to updateTodayBigEvent. The upcoming-tip click checks its report list,
     * the report dialog is built from it, and dismissals record its ids.
     */
    private CStockDetailTodayBigEventBean todayBigEventBean;

    //该区域  广告推广 的处理逻辑
    private CStockDetailPromotionBean promotionBean;

    private IAdapterNotify adapterNotify = null;
    private boolean visible = false;
    private LayoutInflater inflater;
    /**
     * Registered in the constructor and unregistered in destroy. It holds this provider only
     * weakly, so the application-wide broadcast manager does not keep it alive.
     */
    private AdCloseReceiver closeReceiver;
    /**
     * Set once the ad's show event has been reported, so rebinding the ad row does not report it
     * again for the life of this provider.
     */
    private boolean adReported;

    /**
     * The receiver is registered at once, so every constructed provider must later have destroy
     * called, or it stays registered with the application-wide broadcast manager.
     */
    public QuoteChildrenProvider(Context context, IAdapterNotify adapterNotify, BaseStockData stockData) {
        this.context = context;
        this.adapterNotify = adapterNotify;
        this.stockData = stockData;
        this.inflater = LayoutInflater.from(this.context);
        this.closeReceiver = new AdCloseReceiver(this);
        this.closeReceiver.register();
    }

    /**
     * The big-event row shows when either tip is non-null or when a promotion exists that has not
     * been closed for this stock.
     */
    private boolean hasAnyContent() {
        return todayTip != null || upcomingTip != null || hasPromotionData();
    }

    private boolean hasPromotionData() {
        return getPromotionData() != null;
    }

    /**
     * Whether the ad row shows depends on the shared banner manager holding an ad for this stock
     * code, not on any field of this provider.
     */
    private boolean hasAdData() {
        return stockData != null && TPBannerBubbleManager.getInstance().hasAdForCode(getStockCode());
    }

    @Override
    public int getChildCount() {
        // The count runs from 0 to 2, one for each row, and must match the positions that
        // getChildViewType hands out.
        int count = 0;
        if (hasAnyContent()) {
            count++;
        }
        if (hasAdData()) {
            count++;
        }
        return count;
    }

    /**
     * Positions are given out in order, big-event row first and ad second. With both present,
     * position 0 is type 9 and position 1 is type 41; with only the ad, position 0 is type 41. Any
     * position that matches neither falls back to 9.
     */
    @Override
    public int getChildViewType(int position) {
        int tpye_big_event = -1;
        int type_ad = -1;
        int index = 0;
        if (hasAnyContent()) {
            tpye_big_event = index++;
        }
        if (hasAdData()) {
            type_ad = index++;
        }
        if (position == tpye_big_event) {
            return 9;
        } else if (position == type_ad) {
            return 41;
        }
        return 9;
    }

    /**
     * Empty; all binding happens in getChildView, which builds or reuses the view and fills it in
     * one step.
     */
    @Override
    public void bindChildView(int viewType, View view) {
    }


    /**
     * 生成大事和直播View 的capsule
     *
     * @param viewType 根据业务逻辑生成的 type
     * @param convertView old_type_view
     * @return view
     *
     */
    private View createBigEventView(int viewType, View convertView) {
        StockDetailBigEventView bigEventView = null;
        // A recycled view is reused only when the requested type is 9; otherwise a fresh view is
        // built for this stock.
        if (viewType == 9) {
            bigEventView = (StockDetailBigEventView) convertView;
        }

        if (bigEventView == null) {
            bigEventView = new StockDetailBigEventView(context, stockData);
        }

        //刷新它的缓存数据
        bigEventView.updateTips(stockData != null ? stockData.mStockName : "", upcomingTip, todayTip, todayBigEventBean);

        // Listeners and promotion data are set again on every bind, so a recycled view reports
        // back to this provider with current data.
        bigEventView.setMessageTipClickListener(this);
        // 新的直播、促销入口
        bigEventView.setPromotionData(getPromotionData());
        bigEventView.setPromotionListener(this);

        return bigEventView;
    }

    @Override
    public View getChildView(int position, View convertView) {

        // The type is worked out again from current state, so the row at a given position can
        // change between calls as tips or ads appear or vanish.
        int viewType = getChildViewType(position);

        View childView = null;
        if (viewType == 9) {
            childView = createBigEventView(viewType, convertView);
        } else if (viewType == 41) {
            // getCachedView returns null when it can neither reuse nor inflate the layout, and in
            // that case this method returns null for the ad row.
            childView = getCachedView(R.layout.stockdetail_ad_layout, convertView);
            if (childView != null) {
                final ImageView adImage = (ImageView) childView.findViewById(R.id.stockdetail_ad_iv);
                final View closeBtn = childView.findViewById(R.id.stockdetail_ad_close_btn);
                final ArrayList<AdBean> ads = TPBannerBubbleManager.getInstance().getStockDetailBanners();
                // Only the first banner is shown. When the list is null or empty the row is hidden
                // with GONE rather than removed, so the count still includes it.
                if (ads != null && ads.size() > 0) {
                    final AdBean ad = ads.get(0);
                    // The image loads only when both skin variants are set and the context's
                    // activity is still valid, which is checked before Glide is given that
                    // context.
                    if (!TextUtils.isEmpty(ad.imgB) && !TextUtils.isEmpty(ad.imgW) && !TPActivityCheck.isActivityInvalid(context)) {
                        // The "white" skin uses imgW; any other skin uses imgB. The URL is also
                        // kept as the view's tag.
                        String imgUrl = "white".equals(SkinConfig.getSkinType()) ? ad.imgW : ad.imgB;
                        adImage.setTag(imgUrl);
                        Glide.with(context).load(imgUrl).into(adImage);
                    }
                    // A click navigates and reports only when the ad has a target path; with an
                    // empty path the click does nothing.
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(ad.targetpath)) {
                                RouterFactory.getInstance().jumpToScheme(context, ad.targetpath);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("adid", ad.adid);
                                map.put("targetpath", ad.targetpath);
                                map.put("report_info", ad.report_info);
                                map.put("stockid", stockData != null ? stockData.getStockCodeStr() : "");
                                CBossReporter.reportMap("act.geguad.click", map);
                            }
                        }
                    });
                    // Closing clears the manager's stock-detail banner cache so that hasAdData
                    // turns false, then refreshes this adapter and broadcasts so other providers
                    // refresh too. This provider also receives that broadcast, so its adapter is
                    // notified twice.
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TPBannerBubbleManager.getInstance().clearStockDetailCaches();
                            adapterNotify.notifyDataChanged();
                            AdCloseReceiver.sendCloseBroadcast();
                            reportAdFeedback(ad);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("adid", ad.adid);
                            map.put("targetpath", ad.targetpath);
                            map.put("report_info", ad.report_info);
                            map.put("stockid", stockData != null ? stockData.getStockCodeStr() : "");
                            CBossReporter.reportMap("act.geguad.close", map);
                        }
                    });
                    // The show event is reported once, and only when the host is a
                    // StockDetailsActivity whose current stock code matches this provider's code,
                    // compared ignoring case. Hosts of any other type never report it.
                    if (!adReported) {
                        if (context != null && context instanceof StockDetailsActivity) {
                            BaseStockData baseStockData = ((StockDetailsActivity) context).getCurStockData();
                            if (baseStockData != null && stockData != null && baseStockData.getStockCodeStr().equalsIgnoreCase(stockData.getStockCodeStr())) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("adid", ad.adid);
                                map.put("targetpath", ad.targetpath);
                                map.put("report_info", ad.report_info);
                                map.put("stockid", stockData != null ? stockData.getStockCodeStr() : "");
                                CBossReporter.reportMap("act.geguad.show", map);
                                adReported = true;
                            }
                        }
                    }
                } else {
                    childView.setVisibility(View.GONE);
                }
            }
        }
        return childView;
    }

    /**
     * A feedback request is sent only when the ad's feedback flag is exactly "1". The reply is
     * parsed into AdResponseJson, and success and failure are both only logged.
     */
    public void reportAdFeedback(AdBean ad) {
        if (!"1".equals(ad.feedback)) {
            return;
        }
        String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=2&channel=1&ad_type=" + ad.ad_type + "&adid=" + ad.adid;
        TPReqLoginStruct reqStruct = new TPReqLoginStruct(url);
        TPAsyncCommonRequest reportRequest = new TPAsyncCommonRequest();
        reportRequest.requestData(reqStruct, AdResponseJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object returnObj, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                handleAdReportResponse((AdResponseJson) returnObj, reqStruct);
            }

            @Override
            public void commonRequestFail(int errCode, int httpErrCode, String errDesc, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                QLog.d(TAG, "Failed to report stock details");
            }

            public void handleAdReportResponse(AdResponseJson responseJson, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                QLog.d(TAG, "Succeed to report stock details");
            }
        });
    }

    /**
     * convertView is reused only when its tag is an Integer equal to the layout id. A null tag or
     * a tag of another type throws inside the first try, so the method returns null instead of
     * inflating. Otherwise it inflates with no parent and tags the result with the id so the next
     * call can reuse it.
     */
    private View getCachedView(int resId, View convertView) {
        View convertView_tag;
        try {
            convertView_tag = convertView == null ? null : (Integer) convertView.getTag() == resId ? convertView : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (convertView_tag != null) {
            return convertView_tag;
        }
        try {
            convertView_tag = inflater.inflate(resId, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            convertView_tag.setTag(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView_tag;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    /**
     * Unregisters the receiver that the constructor registered; errors from the broadcast manager
     * are caught and printed.
     */
    @Override
    public void destroy() {
        this.closeReceiver.unregister();
    }

    /**
     * A tip with id BIGEVENT opens the event list positioned at today. Any other id is treated as
     * the upcoming tip and opens the list only when the bean has a non-empty report list. Both
     * paths require the stock to pass isHSMarket, isHKMarket or isUSMarket, and both cast the
     * context to Activity.
     */
    @Override
    public void onMessageTipClicked(RemindMessage msg) {

        if (stockData == null) {
            return;
        }
        if (msg == null) {
            return;
        }
        if (msg.id.equals("BIGEVENT")) {
            if (!(stockData.isHSMarket() || stockData.isHKMarket() || stockData.isUSMarket())) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("BaseStockData", stockData);
            bundle.putInt("mSource", 1);
            bundle.putBoolean("locate_today", true);
            TPActivityHelper.showActivity((Activity) context, StockGonggaoBigEventActivity.class, bundle, 102, 101);
            if (stockData.getStockCodeStr() != null) {
                CBossReporter.reportSingleProperty("hangqing.geguye.jinridashi_dianji", "stockid", stockData.getStockCodeStr());
            }
        } else {
            if (todayBigEventBean == null) {
                return;
            }
            if (todayBigEventBean.mCaibaoList == null) {
                return;
            }
            if (todayBigEventBean.mCaibaoList.size() <= 0) {
                return;
            }
            if (!(stockData.isHSMarket() || stockData.isHKMarket() || stockData.isUSMarket())) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("BaseStockData", stockData);
            bundle.putInt("mSource", 1);
            TPActivityHelper.showActivity((Activity) context, StockGonggaoBigEventActivity.class, bundle, 102, 101);
            if (stockData.getStockCodeStr() != null) {
                CBossReporter.reportSingleProperty("hangqing.geguye.weilaidashi_dianji", "stockid", stockData.getStockCodeStr());
            }
        }
    }

    /**
     * Each dismissal records the current bean's ids for this stock with the data manager and nulls
     * the matching tip. When both tips end up null and no promotion remains, hasAnyContent turns
     * false and the row disappears on the refresh.
     */
    @Override
    public void onMessageTipDismissed(RemindMessage msg) {
        if (stockData == null) {
            return;
        }
        if (msg == null) {
            return;
        }

        if (msg.id.equals("BIGEVENT")) {
            CStockDetailTodayBigEventDataManager.getInstance().updateBigEventIds(stockData.getStockCodeStr(), todayBigEventBean);
            todayTip = null;
            adapterNotify.notifyDataChanged();
            if (stockData.getStockCodeStr() != null) {
                CBossReporter.reportSingleProperty("hangqing.geguye.jinridashi_guanbi", "stockid", stockData.getStockCodeStr());
            }
        } else {
            CStockDetailTodayBigEventDataManager.getInstance().updateCaibaoIds(stockData.getStockCodeStr(), todayBigEventBean);
            upcomingTip = null;
            adapterNotify.notifyDataChanged();
            if (stockData.getStockCodeStr() != null) {
                CBossReporter.reportSingleProperty("hangqing.geguye.weilaidashi_guanbi", "stockid", stockData.getStockCodeStr());
            }
        }
    }

    /**
     * 弹出财报对话框
     */
    @Override
    public void onBigEventClicked() {
        // The dialog reads todayBigEventBean as it is now, which may be null if no event data has
        // arrived yet.
        CStockDetailCaibaoDialog dialog = new CStockDetailCaibaoDialog(context, todayBigEventBean, stockData);
        dialog.show();
    }

    /**
     * 未登录时先登录，否则切换直播预约状态
     */
    @Override
    public void onAddCalendarClick() {
        LoginComponent loginService = ModuleManager.getModule(LoginComponent.class);
        // A logged-out user is only sent to login; the subscribe action is not resumed afterwards
        // by this method.
        if (!loginService.isLoggedIn()) {
            loginService.launchLogin(context, 1);
            return;
        }
        CStockDetailPromotionBean.DataBean promotionData = getPromotionData();
        if (promotionData == null) {
            return;
        }
        // Status 2 sends a subscribe request and 1 a cancel request; any other value does nothing.
        // The shown status changes only after the server's reply.
        if (2 == promotionData.subscribe_status /* 2 未预约, 1 已预约 */) {
            subscribeLive(getPromotionData());
            CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.promotion_live_subscribe_click", "state", "1");
        } else if (1 == promotionData.subscribe_status) {
            cancelSubscribe(getPromotionData());
            CBossReporter.reportSingleProperty("hq.gegu_xiangqingye.promotion_live_subscribe_click", "state", "0");
        }
    }

    /**
     * 关闭促销并上报
     */
    @Override
    public void onPromotionClosed() {
        // Recording makes getPromotionData return null for this stock, so after the refresh the
        // promotion entry disappears, and so does the whole row if no tips remain.
        CStockDetailPromotionManager.getInstance().recordPromotion(getStockCode(), getPromotionData());
        adapterNotify.notifyDataChanged();
        CBossReporter.reportEventName("hq.gegu_xiangqingye.promotion_close");
    }

    /**
     * 促销view点击时回调
     */
    @Override
    public void onPromotionClicked() {
        CStockDetailPromotionBean.DataBean promotionData = getPromotionData();
        // Nothing happens, not even reporting, when there is no promotion or its url is empty.
        if (promotionData != null && !TextUtils.isEmpty(promotionData.url)) {
            RouterFactory.getInstance().jumpToScheme(context, promotionData.url);

            //添加点击按钮打点
            CBossReporter.reportEventName("hq.gegu_xiangqingye.promotion_click");
            if (promotionData == null) {
                return;
            }
            // Types 0, 1 and 2 each add one specific click event beside the general one; other
            // types add none.
            if (promotionData.type == 0) {
                CBossReporter.reportEventName("hq.gegu_xiangqingye.promotion_news_click");
            } else if (1 == promotionData.type) {
                CBossReporter.reportEventName("hq.gegu_xiangqingye.promotion_live_click");
            } else if (2 == promotionData.type) {
                CBossReporter.reportEventName("hq.gegu_xiangqingye.promotion_vedio_click");
            }
        }
    }

    // The ETF, ad and topic bars are not shown by this provider's StockDetailBigEventView, so
    // their close callbacks have nothing to hide here.
    @Override
    public void a(CStockDetailPromotionBigEventBean.ETFPremiumBean etfPremiumBean) {
    }

    @Override
    public void a(CStockDetailPromotionBigEventBean.AdBean adBean) {
    }

    @Override
    public void a(CStockDetailPromotionBigEventBean.TopicBean topicBean) {
    }

    /**
     * Only the first entry of the bean's data list is looked at. Null is returned when there is no
     * bean, when the list is empty, or when that entry has been recorded as closed for this stock.
     * The list itself must be non-null whenever a bean is set.
     */
    private CStockDetailPromotionBean.DataBean getPromotionData() {
        if (promotionBean == null || promotionBean.data.size() == 0) {
            return null;
        }
        CStockDetailPromotionBean.DataBean data = promotionBean.data.get(0);
        if (CStockDetailPromotionManager.getInstance().isPromotionRecorded(getStockCode(), data)) {  //已点击关闭
            return null;
        }
        return data;
    }

    private String getStockCode() {
        return stockData == null ? null : stockData.getStockCodeStr();
    }

    /**
     * Both tip texts come from the new bean together with the stored record for this stock, and a
     * null text hides that tip. The refresh at the end makes the adapter count rows again.
     */
    public void updateTodayBigEvent(CStockDetailTodayBigEventBean bean) {
        this.todayBigEventBean = bean;

        CStockDetailTodayBigEventRecord record = CStockDetailTodayBigEventDataManager.getInstance().getRecord(getStockCode());
        todayTip = CStockDetailTodayBigEventDataManager.getInstance().getBigEventUpdateText(getStockCode(), todayBigEventBean, record);
        upcomingTip = CStockDetailTodayBigEventDataManager.getInstance().getCaibaoUpdateText(getStockCode(), todayBigEventBean, record);

        adapterNotify.notifyDataChanged();
    }

    /**
     * Only the bean is stored. Whether its first entry is shown is decided by getPromotionData
     * each time a row is rendered.
     */
    public void updatePromotion(CStockDetailPromotionBean bean) {
        this.promotionBean = bean;

        adapterNotify.notifyDataChanged();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void onStockDataChanged(BaseStockData stockData) {

    }

    /**
     * The signed parameters from buildSubscribeParams are posted as the request body. A null
     * reply, or any code not handled below, shows a failure toast. Code 0 marks the current
     * promotion as subscribed locally and refreshes. The other handled code shows a toast and
     * opens the promotion url two seconds later.
     */
    private void subscribeLive(final CStockDetailPromotionBean.DataBean promotionData) {
        String url = DomainManager.INSTANCE.getSNPServer() + "/cgi-bin/snpgw_reserve_live.fcgi";
        TPReqLoginStruct reqLoginStruct = new TPReqLoginStruct(url);
        String params = buildSubscribeParams(promotionData);
        reqLoginStruct.setPostData(params.getBytes());
        TPAsyncCommonRequest tpAsyncCommonRequest = new TPAsyncCommonRequest();
        tpAsyncCommonRequest.requestData(reqLoginStruct, CStockDetailPromotionSubscribeBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {

            @Override
            public void commonRequestFail(int errCode, int httpErrCode, String errDesc,
                                          TPAsyncRequest.AsyncRequestStruct reqStruct) {
                QLog.d(TAG, "fail :" + reqStruct.mErrorMsg);
                DesignSpecificationToast.INSTANCE.showToast((Activity) context, "预约失败，请稍后重试");
            }

            @Override
            public void commonRequestSuccess(Object returnObj,
                                             TPAsyncRequest.AsyncRequestStruct reqStruct) {
                CStockDetailPromotionSubscribeBean bean = (CStockDetailPromotionSubscribeBean) returnObj;
                handleSubscribeResponse(bean, reqStruct);
            }

            public void handleSubscribeResponse(CStockDetailPromotionSubscribeBean promotionSubscribeBean, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                if (promotionSubscribeBean == null) {
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, "预约失败，请稍后重试");
                } else if (1053272038 == promotionSubscribeBean.mCode) {
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, "直播已开始，现在进入");
                    // A Handler made with no arguments is bound to the looper of the thread
                    // running this callback, so the delayed jump runs on that same thread.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            RouterFactory.getInstance().jumpToScheme(context, promotionData.url);
                        }
                    };
                    handler.postDelayed(runnable, 2 * 1000);
                } else if (0 == promotionSubscribeBean.mCode) {
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, "已成功预约");
                    // 界面上的样式立即更改
                    CStockDetailPromotionBean.DataBean dataBean = getPromotionData();
                    if (dataBean != null) {
                        dataBean.subscribe_status = 1;
                    }
                    adapterNotify.notifyDataChanged();
                } else {
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, "预约失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Works like subscribeLive but calls the cancel endpoint. Only a non-null reply with code 0
     * counts as success and sets status 2; everything else shows the failure toast.
     */
    private void cancelSubscribe(final CStockDetailPromotionBean.DataBean promotionData) {
        String url = DomainManager.INSTANCE.getSNPServer() + "/cgi-bin/snpgw_cancel_reserve_live.fcgi";
        TPReqLoginStruct reqLoginStruct = new TPReqLoginStruct(url);
        String params = buildSubscribeParams(promotionData);
        reqLoginStruct.setPostData(params.getBytes());
        TPAsyncCommonRequest tpAsyncCommonRequest = new TPAsyncCommonRequest();
        tpAsyncCommonRequest.requestData(reqLoginStruct, CStockDetailPromotionSubscribeBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {

            @Override
            public void commonRequestFail(int errCode, int httpErrCode, String errDesc,
                                          TPAsyncRequest.AsyncRequestStruct reqStruct) {
                QLog.d(TAG, "fail :" + reqStruct.mErrorMsg);
                DesignSpecificationToast.INSTANCE.showToast((Activity) context, "取消预约失败，请稍候重试");
            }

            @Override
            public void commonRequestSuccess(Object returnObj,
                                             TPAsyncRequest.AsyncRequestStruct reqStruct) {
                CStockDetailPromotionSubscribeBean bean = (CStockDetailPromotionSubscribeBean) returnObj;
                handleSubscribeResponse(bean, reqStruct);
            }

            public void handleSubscribeResponse(CStockDetailPromotionSubscribeBean promotionSubscribeBean, TPAsyncRequest.AsyncRequestStruct reqStruct) {
                if (null != promotionSubscribeBean && 0 == promotionSubscribeBean.mCode) {
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, "已取消预约");
                    // 界面上的样式立即更改
                    CStockDetailPromotionBean.DataBean dataBean = getPromotionData();
                    if (dataBean != null) {
                        dataBean.subscribe_status = 2;
                    }
                    adapterNotify.notifyDataChanged();
                } else {
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, "取消预约失败，请稍候重试");
                }
            }
        });
    }

    /**
     * Returns an empty body when there is no promotion or the user is logged out. Otherwise it
     * joins check, fskey, live_news_id, openid and zappid in that fixed order, with values not
     * URL-encoded.
     */
    private String buildSubscribeParams(CStockDetailPromotionBean.DataBean promotionData) {
        if (promotionData == null) {
            return "";
        }

        LoginComponent loginService = ModuleManager.getModule(LoginComponent.class);
        if (!loginService.isLoggedIn()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("check=" + loginService.getLoginType());
        builder.append("&fskey=" + loginService.getFsKey());
        builder.append("&live_news_id=" + promotionData.id);
        builder.append("&openid=" + loginService.getOpenId());
        builder.append("&zappid=YOUR_APP_ID");

        // The key field is added only to the string being hashed, not to the body. sign is the
        // lowercase MD5 of the fields plus that key, so changing the order or the values of the
        // fields changes the signature.
        String key = "&key=YOUR_SIGN_KEY";
        String sign = TPMD5.md5String(builder.toString() + key).toLowerCase();
        builder.append("&sign=" + sign);

        return builder.toString();
    }

    /**
     * Every registered provider, on any screen, receives the close action and refreshes its
     * adapter. Registering and sending both go through the application context's manager, so all
     * of them share one channel.
     */
    public static class AdCloseReceiver extends BroadcastReceiver {

        WeakReference<QuoteChildrenProvider> providerRef;

        AdCloseReceiver(QuoteChildrenProvider provider) {
            providerRef = new WeakReference<>(provider);
        }

        /**
         * Static, so the close click can fire the broadcast without holding a receiver instance.
         */
        public static void sendCloseBroadcast() {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
            Intent intent = new Intent("close_stock_detail_ad");
            localBroadcastManager.sendBroadcast(intent);
        }

        public void register() {
            IntentFilter intentFilter = new IntentFilter("close_stock_detail_ad");
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
            localBroadcastManager.registerReceiver(this, intentFilter);
        }

        public void unregister() {
            try {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext);
                localBroadcastManager.unregisterReceiver(this);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A provider that has already been garbage-collected is skipped, so a missed
            // unregister does not lead to calls into a dead provider.
            if ("close_stock_detail_ad".equals(intent.getAction())) {
                QuoteChildrenProvider provider = providerRef.get();
                if (provider != null) {
                    provider.adapterNotify.notifyDataChanged();
                }
            }
        }
    }

}
