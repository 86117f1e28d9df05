/*
 * Builds a two-slot advertising strip for one stock's detail page: a top image banner and a bottom
 * text tip, each with its own close button. refresh() runs both bind methods. Each bind method
 * reads the current ad from the shared banner manager, shows or hides its container, and wires
 * click and close handlers. Those handlers route to the ad's target path, send a report event and
 * notify the host listener. A show event is sent at most once per slot for the life of this view,
 * and only while the host activity's current stock matches this view's stock.
 */
package com.tencent.portfolio.stockdetails;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.ad.AdUtils;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.bannerbubble.data.AdResponseJson;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.floatoperation.TPBannerBubbleManager;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.stockdetails.pushstockdetail.IHangQingPushGetStockCodeListener;
import com.tencent.portfolio.utils.TPActivityCheck;

import java.util.ArrayList;
import java.util.HashMap;

public class StockDetailAdView extends LinearLayout{
    private static final String TAG = com.tencent.portfolio.stockdetails.StockDetailAdView.class.getSimpleName();

    /**
     * Set in initViews and used for routing, image loading and the current-stock check that gates
     * show reports.
     */
    private Context context;

    //顶部广告栏
    View topAdContainer;
    ImageView topAdImage;
    View topAdCloseButton;
    //底部广告栏
    View bottomAdContainer;
    TextView bottomAdText;
    View bottomAdCloseButton;
    //分割线
    View dividerLine;

    //行情页顶部广告是否已展示曝光
    private boolean topAdExposed;
    //底部广告是否已展示曝光
    private boolean bottomAdExposed;

    private BaseStockData stockData;

    //广告点击、关闭的回调
    private IStockDetailAdListener adListener;

    public interface IStockDetailAdListener {
        public void onTopAdClicked();
        public void onTopAdClosed();
        public void onBottomAdClicked();
        public void onBottomAdClosed();
    }

    /**
     * stockData may be null, in which case getStockId returns null and reports send an empty
     * stockid; adListener is called directly by every click and close handler, so it needs to be
     * non-null.
     */
    public StockDetailAdView(Context context, BaseStockData stockData, IStockDetailAdListener adListener) {
        super(context);
        this.stockData = stockData;
        this.adListener = adListener;
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with attachToRoot true puts the layout's children inside this LinearLayout,
        // which is what lets the findViewById calls below resolve.
        LayoutInflater.from(context).inflate(R.layout.stockdetail_ad_layout, this, true);

        topAdContainer = findViewById(R.id.stockdetail_ad_container);
        topAdImage = (ImageView) findViewById(R.id.stockdetail_ad_iv);
        topAdCloseButton = findViewById(R.id.stockdetail_ad_close_btn);

        bottomAdContainer = findViewById(R.id.stockdetail_tips_jijin_bg);
        bottomAdText = (TextView) findViewById(R.id.stock_detail_tips_jijin_content);
        bottomAdCloseButton = findViewById(R.id.stockdetail_tips_jijin_close);

        dividerLine = findViewById(R.id.divider_line);
    }

    /**
     * 绑定顶部广告
     */
    private void bindTopAd() {
        // Hiding first means a banner from an earlier refresh disappears when the manager no
        // longer has any top ads.
        topAdContainer.setVisibility(GONE);
        ArrayList<AdBean> ads = TPBannerBubbleManager.getInstance().getStockDetailBanners();
        if (ads == null || ads.size() <= 0) {
            return;
        }

        topAdContainer.setVisibility(VISIBLE);

        // Only the first banner in the list is shown, and only it is reported.
        final AdBean ad = ads.get(0);

        // The image loads only when both skin variants are present and the activity is still
        // valid. Example: with skin state "skin_state_white" the imgW URL is loaded, and with any
        // other state the imgB URL is loaded.
        if (!TextUtils.isEmpty(ad.imgB) && !TextUtils.isEmpty(ad.imgW) && !TPActivityCheck.isActivityInvalid(context)) {
            String topAdImageUrl = ("skin_state_white".equals(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext))) ? ad.imgW : ad.imgB;
            topAdImage.setTag(topAdImageUrl);
            Glide.with(context).load(topAdImageUrl).into(topAdImage);
        }

        // Listeners are replaced on every refresh, so they always capture the ad from the latest
        // bind.
        topAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad with an empty targetpath ignores taps: there is no jump, no click report
                // and no callback.
                if (!TextUtils.isEmpty(ad.targetpath)) {
                    RouterFactory.getInstance().jumpToScheme(context, ad.targetpath);
                    reportAdClick(ad, stockData);
                    adListener.onTopAdClicked();
                }

            }
        });

        topAdCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清理缓存
                TPBannerBubbleManager.getInstance().clearStockDetailCaches();
                reportAdClose(ad, stockData);
                adListener.onTopAdClosed();
            }
        });

        // A show is reported only when the host activity implements the stock-code interface and
        // its current stock equals this view's stock, ignoring case (for example "sh600000"
        // matches "SH600000"). On a mismatch the early return leaves the flag false, so a later
        // refresh can still report.
        if (!topAdExposed && context != null && context instanceof IHangQingPushGetStockCodeListener) {
            BaseStockData currentStockData = ((IHangQingPushGetStockCodeListener)context).getCurStockData();
            if (currentStockData == null || stockData == null
                    || !currentStockData.getStockCodeStr().equalsIgnoreCase(stockData.getStockCodeStr())) {
                return;
            }
            reportAdShow(ad, stockData);
            topAdExposed = true;
        }
    }

    private void bindBottomAd() {
        // Both the tip and the divider start hidden, so any early return below leaves the bottom
        // slot empty.
        bottomAdContainer.setVisibility(GONE);
        dividerLine.setVisibility(GONE);
        final AdBean ad = TPBannerBubbleManager.getInstance().getStockNewsAd(getStockId());
        if (ad == null) {
            return;
        }
        //不在广告时间，不显示
        if (!AdUtils.INSTANCE.isInEndAdTime(ad)) {
            return;
        }
        bottomAdContainer.setVisibility(VISIBLE);
        //该股票同时有顶部广告时显示分割线
        if (TPBannerBubbleManager.getInstance().hasAdForCode(getStockId())) {
            dividerLine.setVisibility(VISIBLE);
        }
        bottomAdText.setText(ad.text);

        bottomAdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(ad.targetpath)) {
                    RouterFactory.getInstance().jumpToScheme(context, ad.targetpath);
                    reportAdClick(ad, stockData);
                    adListener.onBottomAdClicked();
                }
            }
        });

        bottomAdCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清理缓存
                TPBannerBubbleManager.getInstance().clearStockNews();
                reportAdClose(ad, stockData);
                adListener.onBottomAdClosed();

            }
        });

        if (!bottomAdExposed && context != null && context instanceof IHangQingPushGetStockCodeListener) {
            BaseStockData currentStockData = ((IHangQingPushGetStockCodeListener)context).getCurStockData();
            if (currentStockData == null || stockData == null
                    || !currentStockData.getStockCodeStr().equalsIgnoreCase(stockData.getStockCodeStr())) {
                return;
            }
            reportAdShow(ad, stockData);
            bottomAdExposed = true;
        }
    }

    /**
     * All three report methods send the same four parameters and differ only in event name; with
     * null stockData the stockid parameter is an empty string.
     */
    public static void reportAdShow(AdBean ad, BaseStockData stockData) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adid", ad.adid);
        params.put("targetpath", ad.targetpath);
        params.put("report_info", ad.report_info);
        params.put("stockid", stockData != null ? stockData.getStockCodeStr() : "");
        MDMG.getBossReportComponent().reportEvent("act.geguad.show", params);
    }

    public static void reportAdClose(AdBean ad, BaseStockData stockData) {
        // The feedback request is sent before the close event is reported; it only goes out when
        // the ad asks for it.
        reportFeedback(ad);
        HashMap<String, String> params = new HashMap<>();
        params.put("adid", ad.adid);
        params.put("targetpath", ad.targetpath);
        params.put("report_info", ad.report_info);
        params.put("stockid", stockData != null ? stockData.getStockCodeStr() : "");
        MDMG.getBossReportComponent().reportEvent("act.geguad.close", params);
    }

    public static void reportAdClick(AdBean ad, BaseStockData stockData) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adid", ad.adid);
        params.put("targetpath", ad.targetpath);
        params.put("report_info", ad.report_info);
        params.put("stockid", stockData != null ? stockData.getStockCodeStr() : "");
        MDMG.getBossReportComponent().reportEvent("act.geguad.click", params);
    }

    private static void reportFeedback(AdBean ad) {
        // Any feedback value other than "1", including null, skips the network request entirely.
        if (!"1".equals(ad.feedback)) {
            return;
        }
        // Parameters are joined into the query string with action=2 and channel=1 fixed; ad_type
        // and adid come straight from the ad.
        String url = DomainManager.INSTANCE.getHttpYunyingDomain() + "/cgi-bin/activity/ad.fcgi?action=2&channel=1&ad_type=" + ad.ad_type + "&adid=" + ad.adid;
        TPReqLoginStruct tpReqLoginStruct = new TPReqLoginStruct(url);
        // The outcome is only logged. A failure is not retried and does not affect the close that
        // triggered it.
        new TPAsyncCommonRequest().requestData(tpReqLoginStruct, AdResponseJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object commonObject, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                handleReportSuccess((AdResponseJson)commonObject, requestStruct);
            }

            public void handleReportSuccess(AdResponseJson result, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                QLog.d(TAG, "Succeed to report stock details");
            }

            @Override
            public void commonRequestFail(int iErrCode, int httpErrCode, String failMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                QLog.d(TAG, "Failed to report stock details");
            }
        });
    }

    private String getStockId(){
        if (stockData == null) {
            return null;
        }
        return stockData.getStockCodeStr();
    }

    /**
     * Each call rebinds both slots from scratch against the manager's current data, so call it
     * again after that data changes.
     */
    public void refresh() {
        bindTopAd();
        bindBottomAd();
    }
}
