/*
 * Screen for turning on or off one fund's update reminder, either net value or 7-day annualized
 * yield. onCreate reads the fund from the intent extras and takes the logged-in user's account. It
 * then builds the views and starts a chain of requests through the shared call center, with this
 * activity as delegate. A finished quote request triggers the history request, which sets the
 * switch and closes the loading dialog. On submit, the setting is sent and, 500 ms after success,
 * the confirm status is requested. A confirmed result updates StockAlertManager and closes the
 * screen.
 */
package com.tencent.portfolio.alertsetting;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.request.AlertSettingCallCenter;
import com.tencent.portfolio.alertsetting.request.AlertSettingHistoryItem;
import com.tencent.portfolio.alertsetting.request.AlertSettingTitleGen;
import com.tencent.portfolio.alertsetting.request.AlertSettingUpdateInfoItem;
import com.tencent.portfolio.alertsetting.request.AlettingSettingConfirmInfoItem;
import com.tencent.portfolio.alertsetting.ui.AlertSettingBottomTipsView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingEnterView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingSingleBoxView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingTitleView;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.find.personalcenter.StockMessageReminderActivity;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.SkinConfig;

/**
 * 基金净值
 */
public class AlertSettingJZActivity extends TPBaseActivity implements AlertSettingBase {
    private AlertSettingTitleView titleView;
    private AlertSettingSingleBoxView singleBoxView;
    private ImageView cancelButton;
    private Button submitButton;
    /**
     * Stays null when no user is logged in, and is passed to every request as it is.
     */
    private String userAccount;
    private String stockCode;
    private String stockName;
    private BaseStockData stockData;
    /**
     * Never reassigned here, so every request gets true.
     */
    private boolean alertEnabled = true;
    /**
     * Comes from the "type" extra and defaults to 0. The value 4 selects the net-value box; any
     * other value selects the 7-day yield box.
     */
    private int alertType = 0;
    private CustomProgressDialog sendDialog;
    /**
     * Shown as soon as the screen is created. It is cancelled when the history loads, when either
     * load fails, or on onStop.
     */
    private CustomProgressDialog loadDialog;
    private CommonAlertDialog alertDialog;

    /**
     * 实现自己的onSaveInstanceState()方法保存状态
     *
     * @param outState 将原有的Activity状态保存在Bundle对象中
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the state only when all three values are present, so a partial state is never
        // written.
        if (stockCode != null && stockName != null && stockData != null) {
            outState.putString("stockCode", stockCode);
            outState.putString("stockName", stockName);
            outState.putInt("type", alertType);
            outState.putSerializable("BaseStockData", stockData);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertsetting_hbjj_activity);

        // Shown before the extras are read, so it covers the whole quote-then-history load.
        showLoadDialog();
        Bundle args = getIntent().getExtras();
        if (args != null) {
            stockCode = args.getString("stockCode");
            stockName = args.getString("stockName");
            alertType = args.getInt("type");
            stockData = (BaseStockData) args.getSerializable("BaseStockData");
            // Passes the fund to the shared option helper, which happens only when extras exist.
            AlertSettingOptionHelper.getInstance().setStockData(stockData);
        }

        // userAccount is set only for a logged-in user.
        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null && loginModel.isLoggedIn()) {
            userAccount = loginModel.getUserUIN();
        }
        // The views must exist before the request starts, because its callbacks write into
        // titleView and singleBoxView. The listeners are bound last.
        initViews();
        requestAlertData();
        bindListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissSendDialog();
        dismissLoadDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes through closeSelf, like the cancel button, so pending requests are released as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            closeSelf();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initViews() {

        cancelButton = (ImageView) findViewById(R.id.alertSetting_navigationBar_cancel);
        submitButton = (Button) findViewById(R.id.alertSetting_navigationBar_submit);

        // 避免首次打开弹出键盘
        EditText holder = (EditText) findViewById(R.id.alertSetting_edittext_null);
        // Focus is given to a hidden field whose input type is set to none, so no soft keyboard
        // opens for the form.
        AlertSettingOptionHelper.focusText(holder);
        holder.setInputType(InputType.TYPE_NULL);

        // title
        titleView = new AlertSettingTitleView(this);
        titleView.setTitleName(stockName);

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.alertsetting_content_layout);
        contentLayout.addView(titleView);

        // 进入提醒的view
        AlertSettingEnterView enterView = new AlertSettingEnterView(this);
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity(AlertSettingJZActivity.this, StockMessageReminderActivity.class, null, 102, 101);
            }
        });
        contentLayout.addView(enterView);

        // 基金提醒
        singleBoxView = new AlertSettingSingleBoxView(this);
        // For example, type 4 gives the tag "jz" and the net-value title; type 0 gives "qr" and
        // the yield title.
        if(alertType == 4){
            singleBoxView.setmTag("jz");
            singleBoxView.setmTitleTxt("净值更新提醒");
        }else{
            singleBoxView.setmTag("qr");
            singleBoxView.setmTitleTxt("7日年化收益率更新提醒");
        }
        singleBoxView.hideDivider();
        contentLayout.addView(singleBoxView);

        // tips
        AlertSettingBottomTipsView bottomTipsView = new AlertSettingBottomTipsView(this);
        bottomTipsView.setBottomTipsContent("自选股提醒为您提供最新净值更新提醒服务，该服务依赖于网络，个别情况下会出现延迟。");
        contentLayout.addView(bottomTipsView);
    }

    private void requestAlertData() {
        // Starts the load chain; the history request follows in onAlertSettingQtDataCompleted.
        AlertSettingCallCenter.getInstance().requestQt(stockCode, alertType, stockData, this);
    }

    private void closeSelf() {
        // Used by back, by cancel and after a confirm, so each exit drops the call center's
        // outstanding requests before closing.
        AlertSettingCallCenter.getInstance().releaseRequests();
        TPActivityHelper.closeActivity(this);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSelf();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not cancellable. It stays up through submit and confirm and is
                // closed only by their callbacks or by onStop.
                showSendDialog();
                submitSettings();
            }
        });
    }

    private void showSendDialog() {
        // Created once and reused on later submits until dismissSendDialog clears it.
        if (sendDialog == null) {
            Resources res = PConfiguration.sApplicationContext.getResources();
            sendDialog = CustomProgressDialog.createDialog(this, res.getString(R.string.alertting_senddata));
            sendDialog.setCancelable(false);
        }
        sendDialog.show();
    }

    private void dismissSendDialog() {
        // It is cleared only if it is showing; a hidden dialog is kept for reuse.
        if (sendDialog != null && sendDialog.isShowing()) {
            sendDialog.cancel();
            sendDialog = null;
        }
    }

    private void showLoadDialog() {
        if (loadDialog == null) {
            Resources res = PConfiguration.sApplicationContext.getResources();
            loadDialog = CustomProgressDialog.createDialog(this, res.getString(R.string.alertting_loaddata));
            loadDialog.setCancelable(false);
        }
        // Skipped when the activity is finishing.
        if (!this.isFinishing()) {
            loadDialog.show();
        }
    }

    private void dismissLoadDialog() {
        if (loadDialog != null) {
            loadDialog.cancel();
            loadDialog = null;
        }
    }

    protected void showAlertDialog(String alertText) {
        // The black skin uses dark colors; the title and the text share one color resource.
        if ("skin_state_black".equals(SkinConfig.getSkinState(this))) {
            int confirmColor = getResources().getColor(R.color.common_dialog_confirm_button_color_black);
            int cancelColor = getResources().getColor(R.color.common_dialog_cancel_button_color_black);
            int divideColor = getResources().getColor(R.color.common_dialog_divider_line_color_black);
            int titleColor = getResources().getColor(R.color.common_dialog_content_color_black);
            int textColor = getResources().getColor(R.color.common_dialog_content_color_black);
            alertDialog = new CommonAlertDialog(this, "提示", alertText, "返回", null, confirmColor, cancelColor,
                    R.drawable.common_dialog_bg_black, divideColor, titleColor, textColor);
        } else {
            alertDialog = new CommonAlertDialog(this, "提示", alertText, "返回", null);
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
            @Override
            public void dialogLeftListener() {
                // Only the left "返回" button does anything, and it closes the dialog. The right
                // button has no label and an empty handler.
                alertDialog.closeDialog();
            }

            @Override
            public void dialogRightListener() {

            }
        });
        alertDialog.showDialog();
    }

    /**
     * 设置发送请求
     */
    private void submitSettings() {
        // The switch state becomes "open" or "close"; the four empty strings go to the other
        // setting fields.
        String jzEnabled = singleBoxView.toggleOn ? "open" : "close";
        AlertSettingCallCenter.getInstance().submitAlertSetting(userAccount, stockCode, alertEnabled, "", "", "", "", jzEnabled, this);
    }

    @Override
    public void onAlertSettingQtDataCompleted(AlertSettingTitleGen titleGen) {
        // The title is updated only when price tips exist, but the history is requested either way
        // and the loading dialog stays up until it answers.
        if (titleGen != null && titleGen.getmStockPriceTips() != null) {
            titleView.setmGenItem(titleGen);
        }
        // 加载提醒历史
        AlertSettingCallCenter.getInstance().requestAlertHistory(userAccount, stockCode, alertEnabled, this);
    }

    @Override
    public void onAlertSettingQtDataFailed(String errorMessage,int networkrcode, int errorCode) {
        dismissLoadDialog();
        // A non-zero network code shows the network-error text; any other failure shows the
        // load-failure text.
        if (networkrcode != 0) {
            showAlertDialog("网络请求错误！");
        } else {
            showAlertDialog("提醒加载失败！");
        }
    }

    @Override
    public void onAlertSettingAlertHistoryDataCompleted(AlertSettingHistoryItem historyItem) {
        // Type code "3030" turns the switch on and any other code turns it off. Without fund data,
        // the switch keeps its default.
        if (historyItem != null && historyItem.getFundjz() != null) {
            if (historyItem.getFundjz().getTypeCode().equals("3030")) {
                singleBoxView.setToggleState(true);
            } else {
                singleBoxView.setToggleState(false);
            }
        }
        // The loading dialog closes only after the history answers, which ends the whole load
        // chain.
        dismissLoadDialog();
    }

    @Override
    public void onAlertSettingAlertHistoryDataFailed(String errorMessage, int networkrcode,int errorCode) {
        // Same message choice as a failed quote load.
        dismissLoadDialog();
        if (networkrcode != 0) {
            showAlertDialog("网络请求错误！");
        } else {
            showAlertDialog("提醒加载失败！");
        }
    }

    @Override
    public void onAlertSettingSubmitComplete(AlertSettingUpdateInfoItem updateInfoItem) {
        if (updateInfoItem != null) {
            String resultCode = updateInfoItem.getCheckInfoMsg();
            // Result "102" is answered with the limit-reached toast. The screen stays open so
            // another choice can be made.
            if ("102".equals(resultCode)) {
                dismissSendDialog();
                if (singleBoxView != null) {
                    TPToast.showToast((ViewGroup) singleBoxView.getRootView(), "您设置提醒的股票已达上限，请取消其它股票后继续。", 2.0f, -3);
                }
            } else {
                // 提交成功后，请求一下
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertSettingCallCenter.getInstance().requestConfirmStatus(userAccount, stockCode, alertEnabled, AlertSettingJZActivity.this);
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onAlertSettingSubmitFailed(String errorMessage, int networkrcode,int errorCode) {
        dismissSendDialog();
        if (singleBoxView != null) {
            TPToast.showToast((ViewGroup) singleBoxView.getRootView(), "更新失败!", 2.0f, -3);
        }
    }

    @Override
    public void onAlertSettingConfirmComplete(AlettingSettingConfirmInfoItem confirmInfoItem) {
        if (confirmInfoItem != null) {
            // The stock's alert state is recorded from the confirm result, then getAlertStocks is
            // called with a null argument.
            StockAlertManager.Shared.setAlertStocks(stockCode, confirmInfoItem.isSetAlert());
            StockAlertManager.Shared.getAlertStocks(null);
        }

        // The screen closes even when the confirm item is null.
        dismissSendDialog();
        closeSelf();
    }

    @Override
    public void onAlertSettingConfirmFailed(String errorMessage, int networkrcode,int errorCode) {
        // The screen stays open; the toast says the parameters were submitted but the reminder
        // status failed to update.
        dismissSendDialog();
        if (singleBoxView != null) {
            TPToast.showToast((ViewGroup) singleBoxView.getRootView(), "提醒参数提交已成功，提醒状态更新失败!", 2.0f, -3);
        }
    }
}
