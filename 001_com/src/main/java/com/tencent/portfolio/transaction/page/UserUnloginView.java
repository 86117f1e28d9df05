/*
 * Shows the trading page for a user who has not yet acted through a broker. The page has a broker
 * area with a logo and a name, a broker login button, an open-account entry and an account-status
 * entry, and each one checks the app's login component first. The broker on screen comes from the
 * user's last opened broker, else the default entry of a fetched broker list, else a broker built
 * locally. showQs records it as selectedQs, and openQsNotice uses that to launch either a web page
 * or a notice screen, then saves it to a per-user file. The broker list arrives through
 * TransactionCallCenter into a callback that stores it and refreshes the display. The picker
 * dialog needs that list, so with no list yet a tap only starts the fetch.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.social.request2.image.ImageLoader;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.transaction.account.ui.AccountNoticeActivity;
import com.tencent.portfolio.transaction.account.ui.AccountStateListActivity;
import com.tencent.portfolio.transaction.page.dialog.TransServersSelectDialog;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.ui.TransactionServiceAgreementActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.foundation.framework.StatusBarCompat;

import java.util.List;

public class UserUnloginView extends TransactionBaseView {
    private LinearLayout bottomLayout;
    private TextView footerText;

    private ScrollView scrollView;
    private RelativeLayout container;

    /**
     * 券商选择区域
     */
    private RelativeLayout qsSwitchLayout;
    private ImageView qsLogoView;
    private TextView qsNameText;

    private Button loginButton;
    private TextView openAccountText;
    TextView queryAccountText;

    Context context;
    /**
     * Handed to BrokerLoginHelper when a logged-in user taps the open-account entry; nothing in
     * this class changes it.
     */
    int brokerId = 258;

    /**
     * Broker list from the last successful fetch. It is null until then and after reset, and that
     * null is what makes showQsSelectDialog fetch instead of opening the dialog.
     */
    List<AccountQsData> qsList;
    /**
     * 上次经过QS登陆的券商
     */
    private AccountQsData lastUsedQs;
    /**
     * 从QS列表选择或者缓存中取得的当前券商
     */
    private AccountQsData selectedQs;
    /**
     * Set only by openQsNotice. refreshQsDisplay puts it ahead of the list default, so the broker
     * last opened stays shown across refreshes.
     */
    private AccountQsData userSelectedQs;
    /**
     * A new dialog is built on each open, and serverSelectListener dismisses it through this
     * field.
     */
    TransServersSelectDialog serversDialog;

    /**
     * Each constructor stores the context before initViews, because initViews returns at once when
     * the context is null.
     */
    public UserUnloginView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public UserUnloginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public UserUnloginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Clears every cached broker and the list, then refreshes. With the list null,
     * refreshQsDisplay falls back to the locally built broker.
     */
    public void reset() {
        userSelectedQs = null;
        lastUsedQs = null;
        selectedQs = null;
        qsList = null;
        refreshQsDisplay();
    }

    private void initViews() {
        if (this.context == null) {
            return;
        }
        // Inflation must come first, because every findViewById below looks inside the inflated
        // layout.
        LayoutInflater.from(this.context).inflate(R.layout.trade_user_unlogin_view, this);
        // 登录券商
        loginButton = (Button) this.findViewById(R.id.btn_login);
        if (loginButton != null) {
            // The login button and the query entry are hidden, with no listener, unless the
            // remote-control dynamic data exists and enables online accounts.
            if (RemoteControlAgentCenter.getInstance().dynamicData == null || !RemoteControlAgentCenter.getInstance().dynamicData.mOnlineAccount) {
                loginButton.setVisibility(View.GONE);
            } else {
                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CBossReporter.reportTickInfo("trade_account_click");
                        // A logged-out user is sent to the app login. A logged-in user goes
                        // straight to opening an account with the broker on screen.
                        PortfolioLogin accountLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                        if (!accountLogin.isLoggedIn()) {
                            accountLogin.login(context, 1);
                        } else {
                            openQsNotice();
                        }
                    }
                });
            }
        }

        openAccountText = (TextView) this.findViewById(R.id.trade_qs_btn_openaccount);
        if (openAccountText != null) {
            openAccountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isLoggedIn()) {
                        requestLogin();
                    } else {
                        // 统一开户入口
                        TPActivityHelper.showActivity((Activity) context, TransactionServiceAgreementActivity.class,
                                null, 102, 110);
                        CBossReporter.reportTickInfo("hsaccout_brokertrade");

                        CBossReporter.reportTickInfo("trade_qs_login_click");
                        // The broker id is handed to BrokerLoginHelper in the same click, right
                        // after the agreement screen is launched.
                        BrokerLoginHelper.getInstance().setBrokerId(brokerId);
                    }
                }
            });
        }

        //查询账户状态,开户
        queryAccountText = (TextView) this.findViewById(R.id.trade_qs_btn_queryaccount);
        if (queryAccountText != null) {
            if (RemoteControlAgentCenter.getInstance().dynamicData == null || !RemoteControlAgentCenter.getInstance().dynamicData.mOnlineAccount) {
                queryAccountText.setVisibility(View.GONE);
            } else {
                queryAccountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isLoggedIn()) {
                            queryAccountText.setVisibility(VISIBLE);
                            requestLogin();
                        } else {
                            TPActivityHelper.showActivity((Activity) context, AccountStateListActivity.class,
                                    null, 102, 110);
                            CBossReporter.reportTickInfo("hsaccout_chaxun");
                        }
                    }
                });
            }
        }

        qsLogoView = (ImageView) findViewById(R.id.trade_qs_icon);

        // QS 切换
        qsSwitchLayout = (RelativeLayout) this.findViewById(R.id.layout_qs);
        // Logged-out users are sent to login; only logged-in users get the picker.
        qsSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CBossReporter.reportTickInfo("trade_qs_change_click");
                if (!isLoggedIn()) {
                    requestLogin();
                } else {
                    showQsSelectDialog();
                }
            }
        });

        qsNameText = (TextView) this.findViewById(R.id.trade_qs_txt_qs_name);
        // No list is loaded at this point and userSelectedQs is null, so the first display shows
        // the locally built broker. The last-used broker read inside this call only feeds the
        // picker dialog.
        refreshQsDisplay();

        this.footerText = (TextView) this.findViewById(R.id.footer_explain);

        this.scrollView = (ScrollView) this.findViewById(R.id.scrollview);
        this.bottomLayout = (LinearLayout) this.findViewById(R.id.bottom_layout);
        this.container = (RelativeLayout) this.findViewById(R.id.account_container);

        // Runs last, once the footer, scroll view and other views are found, because it returns
        // early when any of them is null.
        adjustScrollHeight();
    }

    final boolean isLoggedIn() {
        return ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLoggedIn();
    }

    final void requestLogin() {
        // 请求登录
        PortfolioLogin accountLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!accountLogin.isLoggedIn()) {
            accountLogin.login(context, 1);
        }
    }

    /**
     * Resets the call center, then starts the fetch. A true return means a request is in flight,
     * so a progress dialog stays up until the callback dismisses it. When no request starts and
     * the user is logged out, all cached broker state is cleared.
     */
    public void loadQsList() {
        TransactionCallCenter.shared().reset();
        // 进行网络请求
        if (TransactionCallCenter.shared().executeGetQsList(qsListCallback)) {
            showTransactionProgressDialog(0);
        } else {
            PortfolioLogin accountLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
            if (!accountLogin.isLoggedIn()) {
                reset();
            }
        }

    }

    /**
     * @see TransactionCallCenter.GetQsListDelegate
     */
    private TransactionCallCenter.GetQsListDelegate qsListCallback = new TransactionCallCenter.GetQsListDelegate() {
        @Override
        public void onGetQsListComplete(List<AccountQsData> data, boolean isCache, long hasAccountFlag) {
            // The new list replaces any earlier one as a whole. The cache flag and the account
            // flag are not used here.
            dismissTransactionProgressDialog();
            qsList = data;
            refreshQsDisplay();
        }

        @Override
        public void onGetQsListFailed(int accountAPIErrCode, int hsErrCode, int webcode, String webmessage) {
            dismissTransactionProgressDialog();
            // A non-zero account API code is shown as a network error; any other failure gets the
            // generic message. The other codes are not inspected.
            if (accountAPIErrCode != 0) {
                UserUnloginView.super.showErrorMessage("网络错误，请检查网络设置");
            } else {
                UserUnloginView.super.showErrorMessage("请求数据失败");
            }
        }
    };

    /**
     * 开户
     */
    final void openQsNotice() {
        // Does nothing when no broker is shown. Otherwise it pins the broker as the user's choice
        // and writes it to the per-user file before launching, so the picker gets it as the
        // last-used broker next time.
        if (selectedQs != null) {
            userSelectedQs = selectedQs;
            // 记录上次点击的券商
            saveLastUsedQs(selectedQs);
            // isJumpH5 picks the path: h5url opens in the in-app browser with an empty title and
            // no refresh control, or else the native notice screen gets the id, the name, entry
            // type 0 and the image definition.
            if (selectedQs.isJumpH5) {
                // H5开户
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putBoolean("refresh_shown", false);
                bundle.putString("url", selectedQs.h5url);

                Context parentContext = context;
                TPActivityHelper.showActivity((Activity) parentContext,
                        CustomBrowserActivity.class, bundle, 102, 110);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("qs_id", selectedQs.qsId);
                bundle.putString("qs_name", selectedQs.name);
                bundle.putInt("enter_type", 0);
                bundle.putString("image_size_level", selectedQs.imageDefinition);
                TPActivityHelper.showActivity((Activity) context, AccountNoticeActivity.class,
                        bundle, 102, 110);
            }

            CBossReporter.reportTickProperty("brokerlist_to_tips", "qsid", selectedQs.qsId);
        }
    }

    /**
     * Reads the file only while lastUsedQs is null. After the first read or a save, the file is
     * not read again until reset clears the field.
     */
    private void loadLastUsedQs() {
        if (lastUsedQs == null) {
            lastUsedQs = (AccountQsData)TPFileSysUtil.readObjectFromFile(getLastUsedQsPath());
        }
    }

    private void saveLastUsedQs(AccountQsData qs) {
        lastUsedQs = qs;
        String path = getLastUsedQsPath();
        TPFileSysUtil.writeObjectToFile(lastUsedQs, path);
    }

    /**
     * The file name is the user's UIN followed by a fixed suffix, so each account keeps its own
     * last-used broker. TPPathUtil turns it into a full path.
     */
    private String getLastUsedQsPath() {
        String path = ((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).getUserUIN();
        path = path + "transservises_last_use_qs.d";
        return TPPathUtil.getFullPath(path, 8577914);
    }

    /**
     * The order is userSelectedQs, then the first isDefault entry of qsList, then the locally
     * built broker. For example, the list [A, B(default), C] with no user choice shows B. A list
     * with no default entry shows nothing new, and selectedQs keeps its earlier value.
     */
    public void refreshQsDisplay() {
        loadLastUsedQs();
        if (userSelectedQs != null) {
            showQs(userSelectedQs);
        } else if (qsList != null) {
            for (AccountQsData qs : qsList) {
                if (qs.isDefault) {
                    showQs(qs);
                    break;
                }
            }
        } else {
            AccountQsData qs = createDefaultQs();
            showQs(qs);
        }
    }

    /**
     * Builds a new broker on each call, flagged neither default nor H5, so openQsNotice sends it
     * to the native notice screen.
     */
    private AccountQsData createDefaultQs() {
        AccountQsData defaultQs = new AccountQsData();
        defaultQs.qsId = "19900";
        defaultQs.name = "示例券商";
        defaultQs.videoDefinition = "1";
        defaultQs.imageDefinition = "1";
        defaultQs.logoSmall = "http://img.example/broker/default_logo.png";
        defaultQs.commission = "万2.5";
        defaultQs.desc = "人脸识别极速开户，闲置资金自动理财";
        defaultQs.isJumpH5 = false;
        defaultQs.isDefault = false;
        return defaultQs;
    }

    /**
     * Sets selectedQs before touching the views. If ImageLoader returns a bitmap at once, it is
     * set directly. Otherwise the callback sets the bitmap later, but only when the returned tag
     * still equals the view's tag, so a late image for an earlier broker does not replace the
     * current one.
     */
    private void showQs(final AccountQsData qs) {
        selectedQs = qs;
        qsNameText.setText(qs.name);

        Bitmap bmp = ImageLoader.load(qs.logoSmall, qsLogoView, new ImageLoader.ImageLoaderCallback() {
            @Override
            public void completeGetImage(Bitmap bmp, ImageView imageView, String tag) {
                if (bmp != null && tag.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bmp);
                }
            }
        }, true, true, false);
        if (bmp != null) {
            qsLogoView.setImageBitmap(bmp);
        }

        // Entries are matched by qsId, not by object, because the broker shown may be the locally
        // built one or another instance. Each matching entry is marked selected and every other
        // entry is cleared.
        if (qs != null && qsList != null) {
            for (AccountQsData aQsList : qsList) {
                if (aQsList.qsId.equals(qs.qsId)) {
                    aQsList.isSelected = true;
                } else {
                    aQsList.isSelected = false;
                }
            }
        }
    }

    /**
     * With no list yet, the tap only starts the fetch, and the user must tap again once it
     * arrives. The dialog gets the list and lastUsedQs.
     */
    final void showQsSelectDialog() {
        if (qsList == null) {
            loadQsList();
        } else {
            serversDialog = null;
            serversDialog = new TransServersSelectDialog(getContext(), qsList, lastUsedQs, serverSelectListener);
            serversDialog.show();
            serversDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Measuring with unspecified specs gives the content's natural height, and the footer takes up
     * the remaining screen space. Example: screen 1920 minus title bar 132, bottom bar 150 and
     * status bar 72 leaves 1566. With content 1200 and footH 60, that gives 1566 - 1200 + 60 =
     * 426, which is above 60, so the footer becomes 426 tall. With content 1600 the result is 26,
     * and the footer keeps its height.
     */
    private void adjustScrollHeight() {
        if (footerText == null || scrollView == null || context == null) {
            return;
        }
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        scrollView.measure(widthMeasureSpec, heightMeasureSpec);
        int scrollContentHeight = scrollView.getMeasuredHeight();
        int titleBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.navigation_bar_height);
        int bottomHeight = context.getResources().getDimensionPixelOffset(R.dimen.trade_bottom_height);
        int viewHeight = (int) JarEnv.sScreenHeight - titleBarHeight - bottomHeight - StatusBarCompat.getStatusBarHeight(context);
        int footH = context.getResources().getDimensionPixelOffset(R.dimen.footer_text_h);
        int scrollViewHeight = viewHeight - scrollContentHeight + footH;
        if (scrollViewHeight > footH) {
            footerText.getLayoutParams().height = scrollViewHeight;
            footerText.requestLayout();
        }
    }

    TransServersSelectDialog.IItemClickListener serverSelectListener = new TransServersSelectDialog.IItemClickListener() {
        @Override
        public void onItemClick(AccountQsData serversInfo) {
            // Shows and marks the picked broker but leaves userSelectedQs unset. A later
            // refreshQsDisplay can therefore return to the list default until the user opens an
            // account.
            showQs(serversInfo);
            serversDialog.dismiss();
            CBossReporter.reportTickProperty("trade_qs_openaccount_click", "qsid", serversInfo.qsId);
        }

        @Override
        public void onCancel() {
            serversDialog.dismiss();
        }
    };
}
