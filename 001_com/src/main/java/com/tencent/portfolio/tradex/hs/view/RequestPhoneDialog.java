/*
 * Shows a bottom dialog that asks the user to confirm this phone's own number before opening a
 * broker account. Construction binds the views and starts a SIM number lookup through
 * SimNumberManager. If the lookup yields a number, the dialog shows it with the broker's branding
 * and agreement links. If the number is empty or the lookup fails, it routes straight to the
 * broker's account-opening page. Both buttons and every dismissal report a tracking event tagged
 * with the broker code and config version. The "use" button first stores the carrier tokens for
 * the hybrid page to read.
 */
package com.tencent.portfolio.tradex.hs.view;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.constants.APPConfig;
import com.example.libinterfacemodule.modules.hippy.HyBridKeyValueMemoryManagerComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.foundation.framework.TPDialog;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.publicservice.login.simlogin.CarrierTokenInfo;
import com.tencent.portfolio.publicservice.login.simlogin.SimNumInterface;
import com.tencent.portfolio.publicservice.login.simlogin.SimNumberManager;
import com.tencent.portfolio.settings.PrivateHelper;
import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.account.request.AccountCallCenter;
import com.tencent.portfolio.tradex.hs.data.CommonAgreementConfig;
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.hs.request.GetBoundBrokersRequest;
import com.tencent.portfolio.tradex.hs.util.TradeBrokerAgreementUtil;
import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;
import com.tencent.portfolio.tradex.report.BossMDUtils;
import com.tencent.portfolio.tradex.util.TradeJson;
import com.tencent.portfolio.widget.LightBoldTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPhoneDialog extends TPDialog {

    private static final String TAG = RequestPhoneDialog.class.getSimpleName();

    private static final String SYMBOL = "、";

    /**
     * Hidden while SIM tokens are fetched.
     */
    private final ViewGroup bottomPanel;
    private final ViewGroup phoneContainer;
    private final LightBoldTextView phoneNumber;
    private final DesignSpecificationTextView useTheNumber;
    private final DesignSpecificationTextView switchNumber;
    private final ViewGroup loadingContainer;
    private final ProgressBar loadingView;
    private final TextView mPopTitle;
    private final TextView mBrokerName;
    private final ImageView mBrokerLogo;
    private final TextView mBrokerLogoTip;
    /**
     * Set only when the constructor's context is an Activity. It is used for routing, resource
     * lookups and Glide.
     */
    private Activity mActivity;
    private final String mChannelId;
    /**
     * Supplied by setData or setBrokerInfo. updateTips and leaveMark read its fields without a
     * null check, so one setter must run before a number arrives or the use button is tapped.
     */
    private BrokerInfoData brokerInfo;
    /**
     * Tracking version sent with every event; stays "0" until a broker dialog config overrides it
     * in updateDialogWithParams.
     */
    private String mVersion = "0";
    public RequestPhoneDialog(Context context,String channelId) {
        super(context, R.style.popShareDialogTheme);
        mChannelId = channelId;
        if(context instanceof Activity){
            mActivity = (Activity) context;
        }
        setContentView(R.layout.tradex_request_phone_dialog);
        // Filling the whole window with bottom gravity lets the layout draw its own dimmed
        // backdrop and pin bottom_panel to the screen edge.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            onWindowAttributesChanged(lp);
        }

        bottomPanel = findViewById(R.id.bottom_panel);
        phoneContainer = findViewById(R.id.phone_container);
        phoneNumber = findViewById(R.id.sim_login_number);
        useTheNumber = findViewById(R.id.use_the_number);
        switchNumber = findViewById(R.id.switch_number);
        loadingContainer = findViewById(R.id.loading_container);
        loadingView = findViewById(R.id.trade_loading);
        mPopTitle = findViewById(R.id.sim_phone_confirm_title);
        mBrokerName = findViewById(R.id.sim_login_broker_name);
        mBrokerLogo = findViewById(R.id.sim_phone_confirm_logo);
        mBrokerLogoTip = findViewById(R.id.sim_login_broker_name_tip);

        // INVISIBLE rather than GONE keeps the number row's space reserved, so the panel does not
        // jump when hideLoading reveals it.
        phoneContainer.setVisibility(View.INVISIBLE);
        useTheNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getUploadMap("trade.open_account.kaihu.phoneAuth_use");
                String msgId = SimNumberManager.INSTANCE.getMMsgId();
                List<CarrierTokenInfo> tokenList = SimNumberManager.INSTANCE.getMTokens();
                // The payload is written only when both a message id and at least one token exist;
                // otherwise "phoneAuthData" keeps whatever value it held before.
                if(!TextUtils.isEmpty(msgId) && tokenList != null && !tokenList.isEmpty()){
                    JSONObject jsonObject = new JSONObject();
                    TradeJson.putString(jsonObject, "msgId", msgId);
                    JSONArray array = new JSONArray();

                    // Null tokens are skipped, so two tokens where one is null produce
                    // {"msgId":…,"tokenList":[{"channel":…,"data":…}]} with one entry.
                    for(int i = 0; i < tokenList.size(); i++){
                        CarrierTokenInfo tokenInfo = tokenList.get(i);
                        if(tokenInfo == null){
                            continue;
                        }
                        JSONObject token = new JSONObject();
                        TradeJson.putInt(token, "channel", tokenInfo.getChannel());
                        TradeJson.putString(token, "data", tokenInfo.getData());
                        array.put(token);
                    }

                    TradeJson.putArray(jsonObject, "tokenList", array);
                    MDMG.getComponent(HyBridKeyValueMemoryManagerComponent.class).putValue("phoneAuthData", jsonObject.toString(), null);
                }
                // The agreement mark and the page jump run whether or not a token payload was
                // stored.
                leaveMark(brokerInfo);
                jumpToOpenAccountPage();
            }
        });
        switchNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUploadMap("trade.open_account.kaihu.phoneAuth_change");
                // Writing an empty string clears any earlier token payload, so the next page does
                // not reuse this number.
                MDMG.getComponent(HyBridKeyValueMemoryManagerComponent.class).putValue("phoneAuthData", "", null);
                jumpToOpenAccountPage();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The lookup starts during construction; its callbacks drive every later state change.
        startGetPhoneNumber();
    }

    /**
     * Only for WeChat login (login type 11, whose type string is "wx"); every other user returns
     * without signing anything.
     */
    private void leaveMark(BrokerInfoData brokerInfo) {
        if (11 != MDMG.getComponent(LoginComponent.class).getLoginType()) {
            return;
        }
        AccountCallCenter.getInstance().leaveMark(brokerInfo.mBrokerID,
                TradeBrokerAgreementUtil.getProtocolUrl(brokerInfo.mBrokerID, brokerInfo.mWebViewUrl),
                new AccountCallCenter.LeaveMarkDelegate() {
            @Override
            public void onSigned() {
                PLog.log(PLogTag.TRADE_LOG, "onLeaveMarkComplete: ");
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                PLog.d(PLogTag.TRADE_LOG, "onLeaveMarkFailed: " + errorMessage);
            }
        });
    }

    /**
     * A null JSON leaves any broker info already set unchanged.
     */
    public void setData(JSONObject json) {
        if (json == null) return;
        brokerInfo = GetBoundBrokersRequest.parseBrokerInfo(json);
    }

    public void setBrokerInfo(BrokerInfoData brokerInfo) {
        this.brokerInfo = brokerInfo;
    }

    private void startGetPhoneNumber() {
        requestSimNumber();
        loadingView.setVisibility(View.VISIBLE);
    }

    private void requestSimNumber() {
        // The listener is registered before the request so the result cannot be missed; dismiss
        // unregisters it.
        SimNumberManager.INSTANCE.registNumberListener(new SimNumInterface() {
            @Override
            public void getNumSuccess(int resultCode, String resultDesc) {
                hideLoading();
                String simNumber = SimNumberManager.INSTANCE.getSimNumber();
                // A success callback with an empty number is treated like a failure: route on
                // without showing the confirmation UI.
                if (TextUtils.isEmpty(simNumber)) {
                    QLog.d(TAG, "-->getNumSuccess(), 本机号码获取失败");
                    jumpToOpenAccountPage();
                    return;
                }
                QLog.d(TAG, "本机号码获取成功: " + simNumber);
                BossMDUtils.report("trade.open_account.kaihu.phoneauth_getphone_success");
                // Branding and agreements are filled before the number text is set.
                updateTips();
                phoneNumber.setText(simNumber);
            }

            @Override
            public void getNumFail(int errorCode, String resultDesc) {
                QLog.d(TAG, "-->getNumFail(), 本机号码获取失败");
                BossMDUtils.report("trade.open_account.kaihu.phoneauth_getphone_failed");
                hideLoading();
                // The show event is still reported on failure, just before the dialog routes away.
                uploadDialogShow();
                jumpToOpenAccountPage();
            }
        });
        SimNumberManager.INSTANCE.requestSimNumber();
    }

    private void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
        phoneContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    private void showToast(String s) {
        TPToast.showToast(bottomPanel, s);
    }

    /**
     * Dismiss runs only if the dialog is visible. The dismiss override reports a close event, so
     * tapping a button reports its own event and then the close event.
     */
    private void jumpToOpenAccountPage() {
        if (isShowing()) {
            dismiss();
        }
        // Routing happens even if the dialog was never shown.
        TradeHSRouter.openBrokerPageWithPath(mActivity,mChannelId, brokerInfo);
    }

    @Override
    public void dismiss() {
        SimNumberManager.INSTANCE.unRegistNumberListener();
        getUploadMap("trade.open_account.kaihu.phoneAuth_close");
        super.dismiss();
    }

    private void getUploadMap(String key) {
        Map<String,String> map = new HashMap<>();
        // dealer_code is omitted while broker info is unset, but version is always sent.
        if (brokerInfo!= null){
            map.put("dealer_code", brokerInfo.mBrokerID);
        }
        map.put("version", mVersion);
        BossMDUtils.reportWithMap(key, map);
    }

    private void updateTips() {
        mPopTitle.setVisibility(View.VISIBLE);
        // With no broker dialog config, a default tip string is shown and the button labels keep
        // their layout text.
        if (brokerInfo.mDialogContent == null || TextUtils.isEmpty(brokerInfo.mDialogContent)) {
            String loginType = mActivity.getString(R.string.tradex_open_phone_confirm_tips);
            mBrokerLogoTip.setText(loginType);
        }else {
            updateDialogWithParams(brokerInfo.mDialogContent);
        }
        Glide.with(mActivity)
                .load(brokerInfo.mBrokerLogo)
                .into(mBrokerLogo);
        mBrokerName.setText(brokerInfo.mBrokerName);
        mPopTitle.setText(mActivity.getString(R.string.tradex_open_phone_confirm_title, brokerInfo.mBrokerName));

        ArrayList<CommonAgreementConfig> agreementConfigs = getCommonAgreementConfigs();

        // Fills the content template with the joined agreement names and the carrier name, then
        // adds privacy spans before the agreement links are attached.
        String protocolTextTemplate = mActivity.getString(R.string.tradex_open_phone_content,
                TradeBrokerAgreementUtil.joinAgreementNames(agreementConfigs),
                SimNumberManager.INSTANCE.getOperatorName());
        SpannableStringBuilder ssb = new PrivateHelper().buildPrivacyText(protocolTextTemplate, mActivity);

        TextView tips = findViewById(R.id.tips);
        tips.setText(TradeBrokerAgreementUtil.linkAgreements(mActivity, ssb, agreementConfigs));
        tips.setMovementMethod(LinkMovementMethod.getInstance()); // 设置它才能点击
        uploadDialogShow();
    }

    /**
     * Builds the agreement list in display order. First comes the user-info agreement, unless the
     * broker hides it. Next come the broker's own agreements and then the carrier protocol. Last
     * is the leave-mark agreement, added only for supported brokers.
     */
    private ArrayList<CommonAgreementConfig> getCommonAgreementConfigs() {
        ArrayList<CommonAgreementConfig> agreementConfigs = new ArrayList<>();

        if (!brokerInfo.isHideUserInfoAgreement()) {
            agreementConfigs.add(new CommonAgreementConfig(APPConfig.getAgreementTitleOne(),
                    APPConfig.getProtocolUrl18(),
                    false,
                    "trade.open_account.kaihu.phoneAuth_showProtocol"));
        }

        ArrayList<CommonAgreementConfig> brokerAgreementConfigs = TradeBrokerAgreementUtil.loadAgreementConfigs(brokerInfo);
        if (brokerAgreementConfigs != null && !brokerAgreementConfigs.isEmpty()) {
            agreementConfigs.addAll(brokerAgreementConfigs);
        }

        // The carrier protocol URL is the login protocol base URL with the operator type appended
        // to its end.
        agreementConfigs.add(new CommonAgreementConfig(SimNumberManager.INSTANCE.getOperatorProtocol(),
                APPConfig.getLoginProtocolUrl() + SimNumberManager.INSTANCE.getOperatorType(),
                false,
                "trade.open_account.kaihu.phoneAuth_showProtocol"));

        if (TradeBrokerAgreementUtil.isSupportedBroker(brokerInfo.mBrokerID)) {
            agreementConfigs.add(new CommonAgreementConfig(APPConfig.getAgreementTitleTwo(),
                    TradeBrokerAgreementUtil.getProtocolUrl(brokerInfo.mBrokerID, brokerInfo.mWebViewUrl),
                    true,
                    "trade.open_account.leave_mark_click"));
        }

        return agreementConfigs;
    }

    private void uploadDialogShow() {
        getUploadMap("trade.open_account.kaihu.phoneAuth_show");
    }

    /**
     * Each field in the config JSON overrides its view only when non-empty. "version" is taken
     * unconditionally, so a config without it sets mVersion to an empty string. Malformed JSON
     * leaves all views and mVersion unchanged.
     */
    private void updateDialogWithParams(String configString){
        try {
            JSONObject jsonObject = new JSONObject(configString);
            String content = jsonObject.optString("content");
            String agreementText = jsonObject.optString("agreementText");
            mVersion = jsonObject.optString("version");
            if (!TextUtils.isEmpty(agreementText)){
               useTheNumber.setText(agreementText);
            }
            if (!TextUtils.isEmpty(content)){
                mBrokerLogoTip.setText(content);
            }
            String disagreementText = jsonObject.optString("disagreementText");
            if (!TextUtils.isEmpty(disagreementText)){
                switchNumber.setText(disagreementText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String appendBrokerAgreement(String aggregate, boolean needAppendSymbol, String accountAgreement) {
        if (needAppendSymbol) {
            return aggregate + accountAgreement;
        }
        return aggregate + SYMBOL + accountAgreement;
    }
}
