/*
 * Shows a dialog-style screen with two steps: first a market choice (the rl_hs and rl_hk rows),
 * then a list of securities firms held by a SecurityAdapter. Which list is loaded, and what a
 * tapped item opens, depends on the fastMarket flag read from the launching intent; in fast mode
 * the rl_hs row first runs an asynchronous query whose result arrives through onGetQsListComplete
 * or onGetQsListFailed. The visibility of marketLayout is the state that tells which step is
 * showing, and the close button and the back key both read it to either leave or step back. A
 * successful forward from the list closes the activity.
 */
package com.tencent.portfolio.find.personalcenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.trade.PersonPageTradeHKUtil;
import com.tencent.portfolio.trade.PersonPageTradeHSUtil;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 开户主导页
 */

public class OpenAccountActivity extends TPBaseActivity implements View.OnClickListener,
        TransactionCallCenter.GetQsListDelegate {
    /**
     * Extras key for a boolean that turns on fast mode; when the key is absent, getBoolean yields
     * false.
     */
    public static final String INTENT_KEY_FAST_MARTKET = "market";

    private ViewGroup contentView;
    private ImageView closeIcon;
    private TextView titleView;
    private View marketLayout;
    private View chooseSecurityLayout;
    private ListView securityListView;
    private SecurityAdapter securityAdapter;
    private View progressBar;
    private boolean fastMarket;   //快速开户模式

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.activity_login_transparent);
        setContentView(R.layout.open_account_dialog_view);

        contentView = (ViewGroup) findViewById(R.id.content);
        // Sizing is posted so it runs after onCreate has returned rather than during it.
        contentView.post(new Runnable() {

            @Override
            public void run() {
                int maxHeight = (int) (TPJarEnv.screenHeight * 0.79f);
                // Height is 79% of the screen, capped at 525dp, and a zero screen height also
                // falls back to 525dp. Example: a 2000px screen gives 1580, and at density 3 the
                // cap is 1575, so 1575 is used.
                if (maxHeight > TPJarEnv.dpToPx(525.0F) || maxHeight == 0) {
                    maxHeight = TPJarEnv.dpToPx(525.0F);
                }

                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = maxHeight;
                contentView.setLayoutParams(layoutParams);
                contentView.requestLayout();
            }
        });

        // getExtras returns null when the intent carries no extras, so fastMarket then stays
        // false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fastMarket = bundle.getBoolean(INTENT_KEY_FAST_MARTKET);
        }

        initViews();
    }

    private void initViews() {
        findViewById(R.id.login_dialog_close).setOnClickListener(this);
        closeIcon = (ImageView) findViewById(R.id.login_dialog_close_iv);
        findViewById(R.id.rl_hs).setOnClickListener(this);
        findViewById(R.id.rl_hk).setOnClickListener(this);

        progressBar = findViewById(R.id.progress_bar);
        // Consuming every touch on the progress overlay keeps taps from reaching the views beneath
        // it while a query runs.
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        titleView = (TextView) findViewById(R.id.title);
        marketLayout = findViewById(R.id.ll_choose_market);   //选择市场
        chooseSecurityLayout = findViewById(R.id.ll_choose_security);  //选择证券公司
        securityListView = (ListView) findViewById(R.id.choose_security_listview);
        securityAdapter = new SecurityAdapter(this);
        securityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer added below sits at position getCount(), so this bounds check makes
                // taps on it do nothing.
                if (securityAdapter == null || position < 0 || position >= securityAdapter.getCount()) {
                    return;
                }

                Object item = securityAdapter.getItem(position);
                // The HK calls return no result, so forwardSuccess stays true for HK items and the
                // activity closes after any HK pick.
                boolean forwardSuccess = true;
                // Fast mode lists AccountQsData from the asynchronous query for rl_hs, normal mode
                // lists BrokerInfoData; HK items appear in both modes but open through different
                // calls.
                if (fastMarket) { //直接打开公司
                    if (item instanceof AccountQsData) {
                        forwardSuccess = PersonPageTradeHSUtil.getInstance().openQsPage(OpenAccountActivity.this, (AccountQsData) item);
                    }

                    if (item instanceof HKTraderInfo) {
                        PersonPageTradeHKUtil.getInstance().openTrader(OpenAccountActivity.this, (HKTraderInfo) item);
                    }
                } else {
                    if (item instanceof BrokerInfoData) {
                        forwardSuccess = PersonPageTradeHSUtil.getInstance().openBrokerPage(OpenAccountActivity.this, (BrokerInfoData) item);
                    }

                    if (item instanceof HKTraderInfo) {
                        PersonPageTradeHKUtil.getInstance().jumpToTrader(OpenAccountActivity.this, (HKTraderInfo) item);
                    }
                }

                // A failed HS forward leaves the list on screen so the user can pick again.
                if (forwardSuccess) {
                    TPActivityHelper.closeActivity(OpenAccountActivity.this);
                }
            }
        });

        // The footer is added before setAdapter, which older platform versions require for
        // ListView footers.
        View footerView = LayoutInflater.from(this).inflate(R.layout.personal_security_list_footer_view, null);
        securityListView.addFooterView(footerView);
        securityListView.setAdapter(securityAdapter);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Back on the market step leaves the screen; on the firm list it returns to the market
        // step. Other keys, and a back key that isValidKeyUp rejects, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            if (marketLayout.getVisibility() == View.VISIBLE) {
                isHandled = true;
                TPActivityHelper.closeActivity(this);
            } else {
                isHandled = true;
                showMarketPage();
            }
        } else {
            isHandled = super.onKeyUp(keyCode, event);
        }
        return isHandled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close button mirrors back: on the firm list its icon is a return arrow and it
            // steps back instead of closing.
            case R.id.login_dialog_close:
                if (marketLayout.getVisibility() == View.VISIBLE) {
                    TPActivityHelper.closeActivity(this);
                } else {
                    showMarketPage();
                }
                break;

            case R.id.rl_hs: {
                if (fastMarket) { //快速开户需要先查询证券公司列表
                    // The three buttons stay disabled until hideProgress runs, which happens in
                    // both query callbacks, so a second query cannot start meanwhile.
                    showProgress();
                    PersonPageTradeHSUtil.getInstance().queryQsList(this);
                } else {
                    showSecurityPage("\u9009\u62e9\u8bc1\u5238\u670d\u52a1\u65b9");
                    ArrayList<BrokerInfoData> brokerInfoDatas = PersonPageTradeHSUtil.getInstance().getCanBindBrokers();
                    // A null list is replaced because the ArrayList copy constructor below throws
                    // on null.
                    if (brokerInfoDatas == null) {
                        brokerInfoDatas = new ArrayList<>();
                    }

                    securityAdapter.setData(new ArrayList<Object>(brokerInfoDatas));
                }
            }
            break;

            case R.id.rl_hk: {
                showSecurityPage("\u9009\u62e9\u8bc1\u5238\u670d\u52a1\u65b9");
                // Fast mode lists getH014Traders and normal mode getAvailableTraders; both are
                // shown at once, with no query or progress overlay.
                if (fastMarket) {
                    ArrayList<HKTraderInfo> hkTraderInfos = PersonPageTradeHKUtil.getInstance().getH014Traders();
                    if (hkTraderInfos == null) {
                        hkTraderInfos = new ArrayList<>();
                    }
                    securityAdapter.setData(new ArrayList<Object>(hkTraderInfos));
                } else {
                    ArrayList<HKTraderInfo> hkTraderInfos = PersonPageTradeHKUtil.getInstance().getAvailableTraders();
                    if (hkTraderInfos == null) {
                        hkTraderInfos = new ArrayList<>();
                    }
                    securityAdapter.setData(new ArrayList<Object>(hkTraderInfos));
                }
            }
            break;
        }
    }

    @Override
    public void onGetQsListComplete(List<AccountQsData> qsList, boolean cacheData, long responseTime) {
        // showSecurityPage also hides the progress overlay and re-enables the buttons, ending the
        // loading state.
        showSecurityPage("\u9009\u62e9\u8bc1\u5238\u670d\u52a1\u65b9");
        if (qsList == null) {
            // Same null replacement as for brokers, since the copy constructor below would throw
            // on null.
            qsList = new ArrayList<>();
        }

        if (securityAdapter != null) {
            securityAdapter.setData(new ArrayList<Object>(qsList));
        }
    }

    @Override
    public void onGetQsListFailed(int nStep, int error_code, int error_category, String error_msg) {
        // On failure the screen stays on the market step with the buttons enabled again, so
        // tapping rl_hs retries the query.
        hideProgress();
        TPToast.showToast((ViewGroup) getWindow().getDecorView(), "\u83b7\u53d6\u6570\u636e\u5931\u8d25");
    }

    //查询证券公司列表的时候显示Progressbar
    private void showProgress() {
        findViewById(R.id.login_dialog_close).setClickable(false);
        findViewById(R.id.rl_hs).setClickable(false);
        findViewById(R.id.rl_hk).setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        findViewById(R.id.login_dialog_close).setClickable(true);
        findViewById(R.id.rl_hs).setClickable(true);
        findViewById(R.id.rl_hk).setClickable(true);
        progressBar.setVisibility(View.GONE);
    }

    //选择证券公司界面
    private void showSecurityPage(String title) {
        hideProgress();
        // The close icon turns into a back arrow, matching the close button now stepping back
        // rather than closing.
        closeIcon.setImageResource(com.tencent.portfolio.R.drawable.common_return_back_arrow_white);
        titleView.setText(title);
        marketLayout.setVisibility(View.GONE);
        chooseSecurityLayout.setVisibility(View.VISIBLE);
    }

    //显示选择沪深、港股界面
    private void showMarketPage() {
        // The list is emptied each time the market step returns, so the next market's list starts
        // from empty.
        securityAdapter.setData(new ArrayList<Object>());
        closeIcon.setImageResource(com.tencent.portfolio.R.drawable.personal_account_dialog_close_img);
        titleView.setText("\u9009\u62e9\u5e02\u573a");
        marketLayout.setVisibility(View.VISIBLE);
        chooseSecurityLayout.setVisibility(View.GONE);
    }
}
