/*
 * Drives a per-security alert settings screen. It reads the code, name, type and stock data from
 * the launching intent, asks AlertSettingCallCenter for a quote, and on that callback asks for the
 * saved alert history, which fills the three target rows and the toggle boxes. Submitting runs
 * validateInput against latestPrice and sends the three values plus typeCodes and alertStatus.
 * After a successful submit it waits 500 ms, then asks for the confirm status, whose callback
 * updates StockAlertManager and closes the page. The activity is the callback target for every
 * request, so quote, history, submit and confirm follow one another in that order, and latestPrice
 * is shared by the watchers, focus handlers and validation.
 */
package com.tencent.portfolio.alertsetting;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.alertsetting.request.AlertSettingCallCenter;
import com.tencent.portfolio.alertsetting.request.AlertSettingHistoryFundjzItem;
import com.tencent.portfolio.alertsetting.request.AlertSettingHistoryInfoItem;
import com.tencent.portfolio.alertsetting.request.AlertSettingHistoryItem;
import com.tencent.portfolio.alertsetting.request.AlertSettingTitleGen;
import com.tencent.portfolio.alertsetting.request.AlertSettingUpdateInfoItem;
import com.tencent.portfolio.alertsetting.request.AlettingSettingConfirmInfoItem;
import com.tencent.portfolio.alertsetting.ui.AlertSettingBottomTipsView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingEditView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingEnterView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingPopView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingSingleBoxView;
import com.tencent.portfolio.alertsetting.ui.AlertSettingTitleView;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.find.personalcenter.StockMessageReminderActivity;
import com.tencent.portfolio.groups.logic.StockAlertManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.setting.CPushSettingManager;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

/**
 * 提醒设置主页
 */
public class AlertSettingStockActivity extends TPBaseActivity implements AlertSettingBase {

    //股价涨到
    public static final int EDITTEXT_PRICE_HIGHTO = 0x101;
    //股价跌到
    public static final int EDITTEXT_PRICE_LOWTO = 0x102;
    //日涨跌幅价
    public static final int EDITTEXT_PRICE_PERCENTTO = 0x103;
    //当前股价
    String latestPrice = "0";
    /**
     * Navigation-bar back control. Its click runs exitPage, the same path the hardware back key
     * takes in onKeyUp.
     */
    private ImageView cancelButton;
    private Button submitButton;
    /**
     * Focus is parked here at start and again before each submit. refreshPushTips hides this field
     * whenever the push tips view is shown, and shows it otherwise.
     */
    private EditText placeholderEditText;//用于隐藏输入的焦点

    private AlertSettingTitleView titleView;
    /**
     * Each target row pairs an edit view with a pop view. The edit view's toggleOn decides whether
     * its text is validated and submitted. The pop view starts hidden and is only handed to
     * AlertSettingOptionHelper.
     */
    private AlertSettingEditView upEditView;
    private AlertSettingPopView upPopView;
    private AlertSettingEditView downEditView;
    private AlertSettingPopView downPopView;
    private AlertSettingEditView percentEditView;
    private AlertSettingPopView percentPopView;

    /**
     * The announcement and research boxes are shown only for type 1, and only when the stock kind
     * check in updateBoxVisibility allows it. Their toggleOn states feed buildUpdateFlags.
     */
    private AlertSettingSingleBoxView announcementBox;//公告提醒
    private AlertSettingSingleBoxView researchBox;//研报提醒
    /**
     * Shown only for type 3. Its toggleOn becomes alertStatus in buildConfirmStatus, and
     * applyFundHistory sets its toggle from the saved history.
     */
    private AlertSettingSingleBoxView fundBox;//净值更新提醒


    AlertSettingBottomTipsView bottomTipsView;
    /**
     * Tips view that is toggled with the placeholder field on each resume. Its clicks are wired in
     * initPushTips.
     */
    private View pushStatusView;


    private String stockCode;
    private String stockName;
    private BaseStockData stockData;

    //标题对象
    private AlertSettingTitleGen titleGenItem = null;
    //登录用户账号
    private String userAccount;

    /**
     * Read from the intent extra "type". Type 1 and type 3 choose the visible boxes and the extra
     * submit parameters. Types 6 and 7 only change the code used for the quote request. Any type
     * other than 1 or 3 hides all three boxes.
     */
    private int alertType = 1;//标示股票还是基金
    /**
     * Set only by updateFundFlag, from alertType == 3. It is passed to the history, submit and
     * confirm requests.
     */
    private boolean isFundAlert = false;//判断是否是基金  默认false是股票 true是基金
    /**
     * Stays "open" unless buildConfirmStatus runs, which happens only for type 3. It is sent on
     * every submit.
     */
    private String alertStatus = "open";//基金净值提醒的开关状态

    //提交接口 typeCodes的值
    private String typeCodes = "";

    /**
     * 加载data数据框 提交data数据框
     */
    private CustomProgressDialog sendDataDialog;
    /**
     * Both dialog helpers reuse this field, and each call replaces the reference. The click
     * listeners close whichever dialog the field holds at click time.
     */
    private CommonAlertDialog alertDialog;
    /**
     * Created lazily by showLoadingDialog. The dismiss helper sets it back to null, so a later
     * show builds a fresh dialog.
     */
    private CustomProgressDialog loadDataDialog;

    //涨到焦点 跌到焦点 涨跌幅焦点
    private

    boolean upFocused, downFocused, percentFocused;
    //涨到 跌到 涨跌幅
    private
    EditText upEditText, downEditText, percentEditText;
    // 上涨文本框
    private TextWatcher upTextWatcher = new TextWatcher() {

        // Any edit turns the row on. Live validation against latestPrice runs only while the field
        // has focus, so text set without focus enables the row without re-checking it.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            if (upEditView != null) {
                upEditView.setEditBoxState(true);
                if (upFocused) {
                    AlertSettingOptionHelper.validateRiseTargetPrice(upEditView, latestPrice, upEditText, upPopView);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //不用处理什么
        }

    };

    // 下跌文本框
    private TextWatcher downTextWatcher = new TextWatcher() {

        // Same pattern as the rise watcher. The fall target is checked against latestPrice only
        // while downFocused is true.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            if (downEditView != null) {
                downEditView.setEditBoxState(true);
                if (downFocused) {
                    AlertSettingOptionHelper.validateFallTargetPrice(downEditView, latestPrice, downEditText, downPopView);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //不用处理什么
        }

    };

    // 涨跌值文本框
    private TextWatcher percentTextWatcher = new TextWatcher() {

        // Same pattern as the other two watchers, except that the percent check is made without
        // latestPrice.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


            if (percentEditView != null) {
                percentEditView.setEditBoxState(true);
                if (percentFocused) {
                    AlertSettingOptionHelper.validatePercentRise(percentEditView, percentEditText, percentPopView);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //不用处理什么
        }

    };


    /**
     * Stores the values under the same key names the intent extras use, and only when code, name
     * and stock data are all non-null. The code saved here is the form already rewritten by
     * loadIntentData.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (stockCode != null && stockName != null && stockData != null) {
            outState.putString("stockCode", stockCode);
            outState.putString("stockName", stockName);
            outState.putInt("type", alertType);
            outState.putSerializable("BaseStockData", stockData);
        }
    }

    /**
     * The order of these calls matters. loadIntentData must run first, because the view setup, box
     * visibility and bottom tips read stockName, alertType, stockData and stockCode. The views
     * must exist before requestAlertData, whose callbacks write into them. userAccount stays null
     * when there is no login service or no logged-in user, and it is still passed to every
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertsetting_stock_activity);
        loadIntentData();
        // 获取当前登陆用户信息
        PortfolioLogin loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginService != null && loginService.isLoggedIn()) {
            userAccount = loginService.getUserUIN();
        }
        showLoadingDialog();
        initViews();
        updateBoxVisibility();
        updateFundFlag();
        setBottomTips();
        requestAlertData();
        bindListeners();
    }

    /**
     * 获取intent中的bundle数据
     */
    private void loadIntentData() {
        // The launching intent must carry extras with a stockCode, because both are dereferenced
        // without checks. The stock data is also handed to AlertSettingOptionHelper's shared
        // instance before any validation uses it.
        Bundle bundle = this.getIntent().getExtras();
        stockCode = bundle.getString("stockCode");
        alertType = bundle.getInt("type");
        stockName = bundle.getString("stockName");
        stockData = (BaseStockData) bundle.getSerializable("BaseStockData");
        AlertSettingOptionHelper.getInstance().setStockData(stockData);
        // Three codes are matched case-insensitively and rewritten: "US.DJI" or "us.dji" becomes
        // "usDJI", for example. Every other code is kept as given. The rewritten value is what all
        // later requests and the StockAlertManager update use.
        if (stockCode.equalsIgnoreCase("us.dji"))
            stockCode = "usDJI";
        else if (stockCode.equalsIgnoreCase("us.ixic"))
            stockCode = "usIXIC";
        else if (stockCode.equalsIgnoreCase("us.inx"))
            stockCode = "usINX";
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        //返回按钮
        cancelButton = (ImageView) this.findViewById(R.id.alertSetting_navigationBar_cancel);
        //提交按钮
        submitButton = (Button) this.findViewById(R.id.alertSetting_navigationBar_submit);
        // Focus is first moved to this field so that none of the three inputs starts focused and
        // their focus flags stay false. TYPE_NULL gives the field no editable input type.
        placeholderEditText = (EditText) findViewById(R.id.alertSetting_edittext_null);
        AlertSettingOptionHelper.focusText(placeholderEditText);
        placeholderEditText.setInputType(InputType.TYPE_NULL);

        //标题视图
        titleView = (AlertSettingTitleView) findViewById(R.id.alertsetting_title_layout);
        // The title shows the intent's name at first. The quote callback later hands the quote
        // item to the same view.
        titleView.setTitleName(stockName);
        initEnterView();
        initEditViews();
        initSingleBoxViews();
        initPushTips();
        //底部提醒标注
        bottomTipsView = (AlertSettingBottomTipsView) findViewById(R.id.alertsetting_tips_layout);
    }

    /**
     * Closing the tips hides the view, records the click time with CPushSettingManager and reports
     * an event. Tapping the view itself opens the push settings screen and reports a different
     * event.
     */
    private void initPushTips() {
        pushStatusView = findViewById(R.id.message_box_push_status_view);
        findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushStatusView.setVisibility(View.GONE);
                CPushSettingManager.INSTANCE.recordClickTime();
                CBossReporter.reportEventName("hq.geguye.push_tips_close_click");
            }
        });

        pushStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CPushSettingManager.INSTANCE.openSettingActivity(AlertSettingStockActivity.this);
                CBossReporter.reportEventName("hq.geguye.push_tips_open_click");
            }
        });
    }

    /**
     * The tips view and the placeholder field are shown in turn, never together. This runs on
     * every onResume, so the tips update when the user comes back from the push settings screen.
     */
    private void refreshPushTips() {
        if (CPushSettingManager.INSTANCE.isCanShowTips()) {
            pushStatusView.setVisibility(View.VISIBLE);
            placeholderEditText.setVisibility(View.GONE);
        } else {
            pushStatusView.setVisibility(View.GONE);
            placeholderEditText.setVisibility(View.VISIBLE);
        }
    }

    private void initEnterView() {
        // The entry row opens the message reminder screen with no extras.
        AlertSettingEnterView enterView = (AlertSettingEnterView) findViewById(R.id.alertsetting_enter_layout);
        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TPActivityHelper.showActivity(AlertSettingStockActivity.this,
                        StockMessageReminderActivity.class, null,
                        102, 101);
            }
        });
    }


    /**
     * 初始化输入框
     */
    private void initEditViews() {

        // Each row is tagged with its EDITTEXT_PRICE_* constant, and its EditText is cached in a
        // field. The watchers, focus listeners, validation and submit reach the text through those
        // fields.
        upEditView = (AlertSettingEditView) findViewById(R.id.alertsetting_up_layout);
        upEditView.setPriceType(EDITTEXT_PRICE_HIGHTO);
        upEditView.setTitleName("股价涨到");
        upEditView.setUintText("元");
        upEditView.setHint("请输入目标价");
        upEditText = upEditView.getEditTextInstance();
        upPopView = (AlertSettingPopView) findViewById(R.id.alertsetting_up_pop_layout);
        upPopView.setVisibility(View.GONE);

        downEditView = (AlertSettingEditView) findViewById(R.id.alertsetting_down_layout);
        downEditView.setPriceType(EDITTEXT_PRICE_LOWTO);
        downEditText = downEditView.getEditTextInstance();
        downEditView.setTitleName("股价跌到");
        downEditView.setUintText("元");
        downEditView.setHint("请输入目标价");
        downPopView = (AlertSettingPopView) findViewById(R.id.alertsetting_down_pop_layout);
        downPopView.setVisibility(View.GONE);


        percentEditView = (AlertSettingEditView) findViewById(R.id.alertsetting_zdf_layout);
        percentEditView.setPriceType(EDITTEXT_PRICE_PERCENTTO);
        percentEditText = percentEditView.getEditTextInstance();
        percentEditView.setTitleName("日涨跌幅超");
        percentEditView.setUintText("%");
        percentEditView.setHint("请输入目标涨跌幅");
        // The percent row is the last of the three rows built here, so it is the only one whose
        // divider is hidden.
        percentEditView.hideDivider();
        percentPopView = (AlertSettingPopView) findViewById(R.id.alertsetting_zdf_pop_layout);
        percentPopView.setVisibility(View.GONE);
    }

    /**
     * 初始化提醒框
     */
    private void initSingleBoxViews() {
        // Each box gets a short tag and a title here. Which boxes are visible is decided
        // afterwards by updateBoxVisibility.
        announcementBox = (AlertSettingSingleBoxView) findViewById(R.id.alertsetting_gg_layout);
        announcementBox.setmTag("gg");
        announcementBox.setmTitleTxt("公告提醒");

        researchBox = (AlertSettingSingleBoxView) findViewById(R.id.alertsetting_yb_layout);
        researchBox.setmTag("yb");
        researchBox.setmTitleTxt("研报提醒");

        fundBox = (AlertSettingSingleBoxView) findViewById(R.id.alertsetting_jz_layout);
        fundBox.setmTag("jz");
        fundBox.setmTitleTxt("净值更新提醒");

    }

    /**
     * 更新 的框 隐藏并显示的问题
     */
    private void updateBoxVisibility() {

        // Type 1 shows the announcement and research boxes unless stockData is missing or
        // isHSGP_A_KCB returns true, and it hides the fund box. Type 3 shows only the fund box.
        // Every other type, such as 6 or 7, shows none of them and leaves only the three price
        // rows.
        if (this.alertType == 1) {

            if (stockData == null || stockData.isHSGP_A_KCB()) {
                announcementBox.setVisibility(View.GONE);
                researchBox.setVisibility(View.GONE);
            } else {
                announcementBox.setVisibility(View.VISIBLE);
                researchBox.setVisibility(View.VISIBLE);
            }
            fundBox.setVisibility(View.GONE);
        } else if (this.alertType == 3) {

            announcementBox.setVisibility(View.GONE);
            researchBox.setVisibility(View.GONE);
            fundBox.setVisibility(View.VISIBLE);
        } else {
            announcementBox.setVisibility(View.GONE);
            researchBox.setVisibility(View.GONE);
            fundBox.setVisibility(View.GONE);
        }

    }

    /**
     * 更新 isFundAlert 基金标志
     */
    private void updateFundFlag() {
        // Type 3 is the only type treated as a fund, which is why it alone sends a true fund flag
        // to the requests.
        if (this.alertType == 3)
            isFundAlert = true;
        else
            isFundAlert = false;
    }

    /**
     * 设置底部提醒
     */
    private void setBottomTips() {
        // Only type 1 codes that start with lowercase "hk" get the separate text. Every other
        // case, including all non-1 types, uses the general text.
        if (alertType == 1) {
            if (stockCode.startsWith("hk")) {
                bottomTipsView.setBottomTipsContent("港股提醒基于实时行情，同时提供公告、研报提醒，该服务依赖于网络，个别情况下会出现延迟。");
            } else {
                bottomTipsView.setBottomTipsContent("自选股提醒为您提供实时股价、公告、研报提醒服务，该服务依赖于网络，个别情况下会出现延迟。");
            }

        } else {
            bottomTipsView.setBottomTipsContent("自选股提醒为您提供实时股价、公告、研报提醒服务，该服务依赖于网络，个别情况下会出现延迟。");
        }

    }


    //关闭Activity
    private void exitPage() {
        // Shared by the back button, the back key and the confirm callback. It hides the keyboard,
        // releases the call center's pending requests, and then closes the activity.
        if (upEditView != null) {
            upEditView.hideKeyboard();
        }
        AlertSettingCallCenter.getInstance().releaseRequests();
        TPActivityHelper.closeActivity(AlertSettingStockActivity.this);
    }


    /**
     * 给控件绑定事件处理
     */
    private void bindListeners() {
        // 点击返回
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exitPage();
            }
        });

        // 点击提交按钮 调接口
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The keyboard is hidden and focus moves to the placeholder before validating.
                // This ends the focused state of whichever input had focus. A failed check shows
                // its own dialog and returns before the sending dialog appears or any request is
                // made.
                if (upEditView != null) {
                    upEditView.hideKeyboard();
                }
                AlertSettingOptionHelper.focusText(placeholderEditText);
                // 合法性校验
                if (!validateInput())
                    return;
                // 菊花转
                showSendingDialog();
                // 请求提交接口
                submitAlert();
            }
        });

        // 监听"涨到","跌到"和"日涨跌幅超"的焦点事件
        upEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This flag gates the watcher's live validation. The helper receives the same
                // latestPrice the watcher uses, which the quote callback updates.
                upFocused = hasFocus;
                AlertSettingOptionHelper.handleRiseFocus(v, hasFocus, upEditView, latestPrice, upEditText, upPopView);
            }
        });

        downEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                downFocused = hasFocus;
                AlertSettingOptionHelper.handleFallFocus(v, hasFocus, downEditView, latestPrice, downEditText, downPopView);
            }
        });

        percentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                percentFocused = hasFocus;
                AlertSettingOptionHelper.handlePercentFocus(v, hasFocus, percentEditView, latestPrice, percentEditText, percentPopView);
            }
        });


        // 监听"涨到","跌到"和"日涨跌幅超"输入框的文字变化
        upEditText.addTextChangedListener(upTextWatcher);
        // All three fields get their own watcher instance, so each row validates only itself.
        downEditText.addTextChangedListener(downTextWatcher);
        percentEditText.addTextChangedListener(percentTextWatcher);
    }

    /**
     * 按市场类型转换代码后请求行情数据
     */
    private void requestAlertData() {

        // The market suffix is only stripped for the quote request. stockCode itself keeps the
        // suffix for the history, submit and confirm calls. For type 6, "A.B.N" becomes "A__B",
        // and so does "A.B.AM".
        String incode = stockCode;

        if (this.alertType == 6) {
            // For type 6, a two-character ".N" or a three-character ".OQ", ".AM" or ".PS" suffix
            // is cut first, and the remaining dots become "__". For example, "X.Y.OQ" gives "X__Y"
            // and "ABC.N" gives "ABC". A code with any other ending keeps its dots.
            if (stockCode.endsWith(".N")) {
                incode = stockCode.substring(0, stockCode.length() - 2);
                if (incode.contains("."))
                    incode = incode.replace(".", "__");
            } else if (stockCode.endsWith(".OQ") || stockCode.endsWith(".AM") || stockCode.endsWith(".PS")) {
                incode = stockCode.substring(0, stockCode.length() - 3);
                if (incode.contains("."))
                    incode = incode.replace(".", "__");
            }

        } else if (this.alertType == 7) {
            // Type 7 removes no suffix. Every dot becomes "__", so "A.B" gives "A__B".
            if (incode.contains("."))
                incode = incode.replace(".", "__");

        }
        // The quote callback, onAlertSettingQtDataCompleted, starts the history request, so the
        // history is only loaded after the quote has returned.
        AlertSettingCallCenter.getInstance().requestQt(incode, alertType, stockData, AlertSettingStockActivity.this);
    }

    /**
     * 校验输入内容
     */
    private boolean validateInput() {

        // latestPrice is refreshed from the last quote first. An empty field stays at -1, which
        // keeps it apart from an entered 0: an empty field fails none of the zero checks below.
        if (titleGenItem != null && titleGenItem.getmStockZxj() != null)
            latestPrice = titleGenItem.getmStockZxj();

        String strUp = upEditText.getText().toString();
        int lenUp = strUp.length();
        double valueUp = -1;
        if (lenUp > 0)
            valueUp = TPDouble.parseDouble(strUp);

        String strDown = downEditText.getText().toString();
        int lenDown = strDown.length();
        double valueDown = -1;
        if (lenDown > 0)
            valueDown = TPDouble.parseDouble(strDown);

        String strPercent = percentEditText.getText().toString();
        double valuePercent = -1;
        int lenPercent = strPercent.length();
        if (lenPercent > 0)
            valuePercent = TPDouble.parseDouble(strPercent);

        // The zero checks apply only to rows whose toggle is on. For example, up 0 with down 5 and
        // the rise toggle on fails on the rise field. Up 0 and down 0 with both toggles on skips
        // this check and the next, and fails the combined check below, which marks both rows in
        // the warning colour.
        if (valueUp == 0.0
                && valueDown != 0.0
                && upEditView != null
                && upEditView.toggleOn) {
            showInputErrorDialog(upEditText, "目标值输入有误");
            upEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
            return false;
        }
        if (valueDown == 0.0
                && valueUp != 0.0
                && downEditView != null
                && downEditView.toggleOn) {
            showInputErrorDialog(downEditText, "目标值输入有误");
            downEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
            return false;

        }

        // 如果是股票没有 现价 不能提交跌到 高于 0的
        double dLatestPrice = TPDouble.parseDouble(latestPrice);
        // When latestPrice parses to 0, any fall target above 0 with the fall toggle on is
        // rejected. For example, price 0 with down 5 fails here.
        if (valueDown > dLatestPrice && dLatestPrice == 0) {
            if (downEditView != null
                    && downEditView.toggleOn) {
                showInputErrorDialog(downEditText, "目标值输入有误");
                downEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
                return false;
            }
        }
        if (valueDown == 0.0
                && valueUp == 0.0
                && upEditView != null
                && upEditView.toggleOn
                && downEditView != null
                && downEditView.toggleOn) {
            showInputErrorDialog(upEditText, "目标值输入有误");
            upEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
            downEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
            return false;
        }

        // A percent of exactly 0 with the toggle on is rejected whether or not a price is known.
        if (valuePercent == 0.0 && percentEditView != null && percentEditView.toggleOn) {
            showInputErrorDialog(percentEditText, "目标值输入有误");
            percentEditView.setEditTextValueColor(SkinResourcesUtils.getColor(R.color.setting_alert_text_warning_color));
            return false;
        }
        // Checks against the current price run only when a non-zero price is known. With price 10:
        // up 9 fails, down 11 fails, and up 12 with down 8 passes. An empty rise field (-1) with
        // its toggle on also fails, because -1 < 10.
        if (dLatestPrice != 0) {
            try {

                // 判断“涨到”与“现价”的关系
                if (valueUp > 0 && valueDown > 0 && valueUp < dLatestPrice && valueDown > dLatestPrice
                        && upEditView != null && upEditView.toggleOn && downEditView != null && downEditView.toggleOn) {
                    showInputErrorDialog(upEditText, "目标值输入有误");
                    return false;
                }
                if (valueUp < dLatestPrice && upEditView != null && upEditView.toggleOn) {
                    showInputErrorDialog(upEditText, "目标值输入有误");
                    return false;
                }
                // 判断“跌到”与“现价”的关系
                if (valueDown > dLatestPrice && downEditView != null && downEditView.toggleOn) {
                    showInputErrorDialog(downEditText, "目标值输入有误");
                    return false;
                }
                // 判断"日涨跌幅"与"10%"的关系
                if (AlertSettingOptionHelper.isPercentAlertSupported()) {
                    if (valuePercent > 10 && percentEditView != null && percentEditView.toggleOn) {
                        showInputErrorDialog(percentEditText, "目标值输入有误");
                        return false;
                    }
                }
            } catch (Exception e) {
                // Any exception thrown during the comparisons shows a toast on the rise row's root
                // view and blocks the submit.
                if (upEditView != null) {
                    TPToast.showToast((ViewGroup) upEditView.getRootView(),
                            "数据合法性校验发生异常", 2.0F, -3);
                }
                return false;
            }
        }
        // 校验成功！
        return true;
    }

    /**
     * A toggled-off row sends an empty string, and an enabled row sends its text as typed, not the
     * parsed number. Type 1 rebuilds typeCodes and type 3 rebuilds alertStatus just before
     * sending. Every other type sends an empty typeCodes and alertStatus "open".
     */
    private void submitAlert() {

        //设置三个值，为接口提供参数
        String strPriceHigh = "", strPriceLow = "", strPricePercent = "";

        //开关打开时取输入框的文字提交
        if (upEditView.toggleOn) {
            strPriceHigh = upEditText.getText().toString();
        } else {
            strPriceHigh = "";
        }
        if (downEditView.toggleOn) {
            strPriceLow = downEditText.getText().toString();
        } else {
            strPriceLow = "";
        }
        if (percentEditView.toggleOn) {
            strPricePercent = percentEditText.getText().toString();
        } else {
            strPricePercent = "";
        }

        if (1 == alertType) {
            buildUpdateFlags();
        } else if (3 == alertType) {
            buildConfirmStatus();
        }

        // 调用CallCenter的提交接口
        AlertSettingCallCenter.getInstance().submitAlertSetting(userAccount, stockCode, isFundAlert, strPriceHigh, strPriceLow, strPricePercent, typeCodes, alertStatus, this);
    }


    /**
     * 更新SubmitUpdate的提醒参数
     */
    private void buildUpdateFlags() {
        //设置公告提醒和研报提醒的提交参数
        //1.自选股代码不以HK开头   2010公告 2011研报
        //2.自选股代码以HK开头     2020公告 2021研报
        typeCodes = "";
        // typeCodes is reset first, so it stays empty when both boxes are off. The three branches
        // cover announcement only, both boxes, and research only. For example, both on for an "hk"
        // code gives "2020,2021", and research only for any other code gives "2011".
        if (announcementBox != null && researchBox != null && announcementBox.toggleOn && !researchBox.toggleOn) {
            //公告提醒开启 研报提醒关闭
            if (stockCode.startsWith("hk")) {
                typeCodes = "2020";
            } else {
                typeCodes = "2010";
            }
        }
        //公告提醒打开 研报提醒打开
        if (announcementBox != null && researchBox.toggleOn && announcementBox.toggleOn && researchBox.toggleOn) {
            if (stockCode.startsWith("hk")) {
                typeCodes = "2020,2021";
            } else {
                typeCodes = "2010,2011";
            }
        }
        //公告提醒关闭 研报提醒打开
        if (announcementBox != null && researchBox.toggleOn && !announcementBox.toggleOn && researchBox.toggleOn) {
            if (stockCode.startsWith("hk")) {
                typeCodes = "2021";
            } else {
                typeCodes = "2011";
            }
        }
    }

    /**
     * 更新ConFirmStatus的提醒参数
     */
    private void buildConfirmStatus() {
        // The fund box toggle maps directly to the status string sent in the submit.
        if (fundBox.toggleOn) {
            alertStatus = "open";
        } else {
            alertStatus = "close";
        }
    }

    /**
     * 请求回调 返回TitleGen对象
     */
    @Override
    public void onAlertSettingQtDataCompleted(AlertSettingTitleGen object) {
        // A result without a latest price leaves the title untouched and keeps latestPrice at its
        // previous value. The history request is made either way, so the page still loads.
        if (object != null && object.getmStockZxj() != null) {
            titleView.setmGenItem(object);
            titleGenItem = object;
            latestPrice = titleGenItem.getmStockZxj();
        }
        AlertSettingCallCenter.getInstance().requestAlertHistory(userAccount, stockCode, isFundAlert, this);
    }

    /**
     * 请求失败的错误码
     */
    @Override
    public void onAlertSettingQtDataFailed(String msg, int returnCode, int httpResponseCode) {
        // No history request follows a quote failure, and the loading dialog closes here. A
        // non-zero returnCode shows the network message, and zero shows the load-failure message.
        dismissLoadingDialog();
        if (returnCode != 0) {
            showMessageDialog("网络请求错误！");

        } else {
            showMessageDialog("提醒加载失败！");
        }
    }

    /**
     * alertHistory
     */
    @Override
    public void onAlertSettingAlertHistoryDataFailed(String msg, int returnCode, int httpResponseCode) {
        // Same message choice as a quote failure. The rows and boxes keep their initial state.
        dismissLoadingDialog();
        if (returnCode != 0) {
            showMessageDialog("网络请求错误！");

        } else {
            showMessageDialog("提醒加载失败！");
        }
    }

    /**
     * alertHistory
     */
    @Override
    public void onAlertSettingAlertHistoryDataCompleted(AlertSettingHistoryItem object) {
        // Price rows are filled first, then the info boxes, then the fund box. The loading dialog
        // closes even when the result is null.
        if (object != null) {
            applyPriceHistory(object);
            applyInfoHistory(object);
            applyFundHistory(object);
        }
        dismissLoadingDialog();
    }

    /**
     * A present value turns its row on and fills it, and a missing value turns it off. The rise
     * and fall colour helpers compare against latestPrice, which the quote has already set. A
     * percent value counts as missing when it is empty. When the whole price part is null, the
     * rows are left unchanged.
     */
    private void applyPriceHistory(AlertSettingHistoryItem object) {
        if (object.getPrice() != null) {
            if (object.getPrice().getPriceHighTo() != null && upEditView != null && upEditText != null) {
                upEditView.setEditBoxState(true);
                String strPriceTo = object.getPrice().getPriceHighTo();
                upEditText.setText(strPriceTo);
                AlertSettingOptionHelper.applyTargetColorBelow(upEditView, strPriceTo, latestPrice);
            } else if (upEditView != null) {
                upEditView.setEditBoxState(false);
            }

            if (object.getPrice().getPriceLowTo() != null && downEditView != null && downEditText != null) {
                String strPriceTo = object.getPrice().getPriceLowTo();
                downEditView.setEditBoxState(true);
                downEditText.setText(strPriceTo);
                AlertSettingOptionHelper.applyTargetColorAbove(downEditView, strPriceTo, latestPrice);
            } else if (downEditView != null) {
                downEditView.setEditBoxState(false);
            }

            if (object.getPrice().getPercentTo() != null && !"".equals(object.getPrice().getPercentTo()) && percentEditView != null && percentEditText != null) {
                String strPercentTo = object.getPrice().getPercentTo();
                percentEditView.setEditBoxState(true);
                percentEditText.setText(strPercentTo);
                AlertSettingOptionHelper.updatePercentColor(percentEditView, percentEditText);
            } else if (percentEditView != null) {
                percentEditView.setEditBoxState(false);
            }
        }
    }

    /**
     * Only type 1 uses the info list. With one item, that item decides which box turns on. With
     * two items, the second item is applied first and then the first, so both boxes can end up on:
     * items "2020" and "2021" turn on both. Boxes are only turned on here, never off.
     */
    private void applyInfoHistory(AlertSettingHistoryItem object) {
        if (object.getInfo() != null) {
            ArrayList<AlertSettingHistoryInfoItem> infoHistory = object.getInfo();
            if (infoHistory == null) {
                infoHistory = new ArrayList<AlertSettingHistoryInfoItem>();
            }
            int len = infoHistory.size();
            if (len != 0) {
                AlertSettingHistoryInfoItem infoHistoryItem = new AlertSettingHistoryInfoItem();
                if (1 == alertType) {
                    if (len == 1) {
                        infoHistoryItem = infoHistory.get(0);
                    } else if (len == 2) {
                        infoHistoryItem = infoHistory.get(0);
                        AlertSettingHistoryInfoItem tempItem = infoHistory.get(1);
                        if (tempItem.getTypeCode().equals("2010") || tempItem.getTypeCode().equals("2020")) {
                            if (announcementBox != null) {
                                announcementBox.toggleOn = true;
                                announcementBox.setToggleState(true);
                            }
                        } else if (tempItem.getTypeCode().equals("2011") || tempItem.getTypeCode().equals("2021")) {
                            if (researchBox != null) {
                                researchBox.toggleOn = true;
                                researchBox.setToggleState(true);
                            }
                        }
                    }
                    if (infoHistoryItem.getTypeCode().equals("2010") || infoHistoryItem.getTypeCode().equals("2020")) {

                        if (announcementBox != null) {
                            announcementBox.toggleOn = true;
                            announcementBox.setToggleState(true);
                        }

                    } else if (infoHistoryItem.getTypeCode().equals("2011") || infoHistoryItem.getTypeCode().equals("2021")) {

                        if (researchBox != null) {
                            researchBox.toggleOn = true;
                            researchBox.setToggleState(true);
                        }
                    }
                }
            }
        }
    }

    private void applyFundHistory(AlertSettingHistoryItem object) {
        // Only type 3 reads the fund part. A "3030" type code turns the fund box on and any other
        // code turns it off. A missing fund part leaves the box as it is.
        AlertSettingHistoryFundjzItem jzItem = object.getFundjz();
        if (jzItem != null && 3 == alertType) {
            if ("3030".equals(jzItem.getTypeCode())) {
                fundBox.setToggleState(true);
            } else {
                fundBox.setToggleState(false);
            }
        }
    }

    /**
     * Submit成功回调
     */
    @Override
    public void onAlertSettingSubmitComplete(AlertSettingUpdateInfoItem object) {
        // When the check info is "102", the sending dialog closes and the page stays open. In
        // every other case, the confirm request runs 500 ms later on a Handler created on the
        // calling thread, and the sending dialog stays up until the confirm callback closes it.
        if (object != null) {
            // checkinfo为"102"时提醒股票数已达上限，不再调confirm接口
            String checkInfo = object.getCheckInfoMsg();
            if ("102".equals(checkInfo)) {
                //关闭Dialog
                dismissSendingDialog();
                if (upEditView != null) {
                    TPToast.showToast((ViewGroup) upEditView.getRootView(), "您设置提醒的股票已达上限，请取消其它股票后继续。",
                            2.0F, -3);
                }
            } else {
                //延迟请求确认提醒状态
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertSettingCallCenter.getInstance().requestConfirmStatus(userAccount, stockCode, isFundAlert, AlertSettingStockActivity.this);
                    }

                }, 500);
            }
        }
    }

    /**
     * Submit失败回调
     */
    @Override
    public void onAlertSettingSubmitFailed(String msg, int returnCode, int httpResponseCode) {
        dismissSendingDialog();
        if (upEditView != null) {
            TPToast.showToast((ViewGroup) upEditView.getRootView(), "更新失败!", 2.0F, -3);
        }
    }


    @Override
    public void onAlertSettingConfirmComplete(AlettingSettingConfirmInfoItem object) {
        if (object != null) {
            // Stores this stock's alert flag in StockAlertManager and then calls getAlertStocks
            // with null. The page closes after this whether or not a result came back.
            StockAlertManager.Shared.setAlertStocks(stockCode, object.isSetAlert());
            StockAlertManager.Shared.getAlertStocks(null);
        }
        dismissSendingDialog();
        exitPage();
    }

    @Override
    public void onAlertSettingConfirmFailed(String msg, int returnCode, int httpResponseCode) {
        // The page stays open, so the user can resubmit. The toast appears only while the rise row
        // still exists.
        dismissSendingDialog();
        if (upEditView != null) {
            TPToast.showToast((ViewGroup) upEditView.getRootView(), "提醒参数提交已成功，提醒状态更新失败!", 2.0F, -3);

        }
    }

    /**
     * 请求数据 转菊花
     */
    private void showLoadingDialog() {

        // The dialog cannot be cancelled by the user, so it stays until a quote or history
        // callback, or onStop, dismisses it. It is not shown while the activity is finishing.
        if (loadDataDialog == null) {
            loadDataDialog = CustomProgressDialog.createDialog(this, PConfiguration.sApplicationContext.getResources().getString(R.string.alertting_loaddata));
            loadDataDialog.setCancelable(false);
        }
        if (!isFinishing())
            loadDataDialog.show();
    }

    /**
     * 请求数据 取消转菊花
     */
    private void dismissLoadingDialog() {
        // Nulling the field makes a later showLoadingDialog create a new dialog instead of reusing
        // a cancelled one.
        if (loadDataDialog != null) {
            loadDataDialog.cancel();
            loadDataDialog = null;
        }
    }

    /**
     * 提交数据 转菊花
     */
    private void showSendingDialog() {

        // A dialog left over from an earlier submit is reused if the field still holds one. Unlike
        // the loading dialog, it is shown without checking isFinishing.
        if (sendDataDialog == null) {
            sendDataDialog = CustomProgressDialog.createDialog(this, PConfiguration.sApplicationContext.getResources().getString(R.string.alertting_senddata));
            sendDataDialog.setCancelable(false);
        }
        sendDataDialog.show();
    }

    /**
     * 提交数据 取消菊花
     */
    private void dismissSendingDialog() {
        // Only a dialog that is currently showing is cancelled and cleared. A dialog that is not
        // showing stays in the field for reuse.
        if (sendDataDialog != null && sendDataDialog.isShowing()) {
            sendDataDialog.cancel();
            sendDataDialog = null;
        }
    }

    /**
     * 弹框提示EditText的合法性
     */
    protected void showInputErrorDialog(final EditText editText, String errMessage) {
        // The dark skin passes explicit colours and a background. The only button closes the
        // dialog, puts focus back on the given field and moves the cursor to the end of its text.
        // After "12.5", for example, the selection goes to index 4.
        if ("skin_state_black".equals(SkinConfig.getSkinState(this))) {
            int confirm_button_color = getResources().getColor(R.color.common_dialog_confirm_button_color_black);
            int cancel_button_color = getResources().getColor(R.color.common_dialog_cancel_button_color_black);
            int divider_line_color = getResources().getColor(R.color.common_dialog_divider_line_color_black);
            int title_text_color = getResources().getColor(R.color.common_dialog_content_color_black);
            int content_text_color = getResources().getColor(R.color.common_dialog_content_color_black);
            //显示黑夜模式
            alertDialog = new CommonAlertDialog(AlertSettingStockActivity.this, "提示", errMessage, "重新输入", null,
                    confirm_button_color, cancel_button_color, R.drawable.common_dialog_bg_black, divider_line_color, title_text_color, content_text_color);
        } else {
            alertDialog = new CommonAlertDialog(AlertSettingStockActivity.this, "提示", errMessage, "重新输入", null);
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

            @Override
            public void dialogLeftListener() {
                alertDialog.closeDialog();
                editText.requestFocus();
                String textString = editText.getText().toString();
                int position = textString.length();
                editText.setSelection(position);
            }

            @Override
            public void dialogRightListener() {

            }
        });

        alertDialog.showDialog();

    }

    /**
     * 弹框提示错误信息
     */
    protected void showMessageDialog(final String message) {

        // Same skin handling as the input error dialog. Its button only closes the dialog, and the
        // page stays open behind it.
        if ("skin_state_black".equals(SkinConfig.getSkinState(this))) {
            int confirm_button_color = getResources().getColor(R.color.common_dialog_confirm_button_color_black);
            int cancel_button_color = getResources().getColor(R.color.common_dialog_cancel_button_color_black);
            int divider_line_color = getResources().getColor(R.color.common_dialog_divider_line_color_black);
            int title_text_color = getResources().getColor(R.color.common_dialog_content_color_black);
            int content_text_color = getResources().getColor(R.color.common_dialog_content_color_black);
            //显示黑夜模式
            alertDialog = new CommonAlertDialog(AlertSettingStockActivity.this, "提示", message, "返回", null,
                    confirm_button_color, cancel_button_color, R.drawable.common_dialog_bg_black, divider_line_color, title_text_color, content_text_color);
        } else {
            alertDialog = new CommonAlertDialog(AlertSettingStockActivity.this, "提示", message, "返回", null);
        }
        // 设置不能通过点击空白取消Dialog
        alertDialog.setCanceledOnTouchOutside(false);
        // 设置Click回调函数
        alertDialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {

            @Override
            public void dialogLeftListener() {
                alertDialog.closeDialog();
            }

            @Override
            public void dialogRightListener() {
            }
        });

        alertDialog.showDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The tips state is refreshed first, so the exposure event is reported only when the tips
        // are visible after that refresh.
        refreshPushTips();
        if (pushStatusView.getVisibility() == View.VISIBLE) {
            CBossReporter.reportEventName("hq.geguye.push_tips_baoguang");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both dialogs are dropped when the page stops. A callback that arrives later calls the
        // dismiss helpers on null fields, which they handle.
        dismissSendingDialog();
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Each row's switch button is released and its field cleared. The text watchers and the
        // toast paths check these fields for null before using them.
        super.onDestroy();

        if (upEditView != null) {

            upEditView.clearSwitchButton();
            upEditView = null;
        }
        if (downEditView != null) {

            downEditView.clearSwitchButton();
            downEditView = null;
        }
        if (percentEditView != null) {

            percentEditView.clearSwitchButton();
            percentEditView = null;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean methodCallResult;
        // Back goes through exitPage, like the cancel button, when isValidKeyUp accepts the key.
        // Any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isValidKeyUp(keyCode)) {
            exitPage();
            methodCallResult = true;
        } else {
            methodCallResult = super.onKeyUp(keyCode, event);
        }
        return methodCallResult;
    }

}
