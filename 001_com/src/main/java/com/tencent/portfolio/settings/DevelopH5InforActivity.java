/*
 * Developer page for web content that shows the loaded list of whitelisted domains and offers
 * several ways to open pages. The test button opens a bundled asset page in CustomBrowserActivity
 * with refresh shown. Typing a URL and then pressing the editor action or the jump button both
 * route through openBrowser. Four buttons start other debug option screens and then close this
 * one, and a trade URL field opens TradePageActivity for http or https addresses. setupListeners()
 * attaches all the handlers once, and onCreate calls it after binding views.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.shdynamic.develop.HippyDevelopOptionActivity;
import com.tencent.portfolio.shdynamic.develop.HybridDevelopOptionActivity;
import com.tencent.portfolio.shdynamic.develop.RouterDevelopOptionActivity;
import com.tencent.portfolio.shdynamic.develop.ShyDevelopOptionActivity;
import com.tencent.portfolio.transaction.page.TradePageActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.webview.WebViewJSWhiteUtil;

import java.util.ArrayList;

public class DevelopH5InforActivity extends TPBaseActivity {
    /**
     * ButterKnife.bind fills this field, and it shows the whitelist as text. It stays null until
     * bind has run.
     */
    @BindView(R.id.domain_text)
    TextView mDomain_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop_h5infor_activity);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because setupListeners() writes to mDomain_text
        // straight away.
        setupListeners();
    }

    private void setupListeners() {
        findViewById(R.id.developers_options__close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(DevelopH5InforActivity.this);
            }
        });
        // A fresh empty list goes to loadWhiteList, so the text shows only what that call adds.
        // ArrayList.toString renders it as comma-separated items in square brackets, for example
        // [a, b].
        ArrayList<String> mDomains = new ArrayList<>();
        WebViewJSWhiteUtil.loadWhiteList(mDomains);
        mDomain_text.setText(mDomains.toString());
        findViewById(R.id.h5_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test page sends a title and refresh_shown set to true with its fixed asset
                // URL. openBrowser below sends false and no title.
                Bundle bundle = new Bundle();
                bundle.putString("title", "h5调试");
                bundle.putBoolean("refresh_shown", true);
                bundle.putString("url", "file:///android_asset/jsbridgeTest.html");
                TPActivityHelper.showActivity(DevelopH5InforActivity.this, CustomBrowserActivity.class, bundle, 102, 110);
            }
        });
        final EditText h5UrlInput = (EditText) findViewById(R.id.h5_url);
        h5UrlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only these two action IDs trigger navigation. Returning false for any other
                // action leaves the event to the editor's default handling.
                if (actionId != 4 && actionId != 2) {
                    return false;
                }
                // The text is read at the moment of the action, so the keyboard action and the
                // jump button both open whatever is typed at that time.
                DevelopH5InforActivity.this.openBrowser(h5UrlInput.getText().toString());
                return true;
            }
        });
        findViewById(R.id.h5_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevelopH5InforActivity.this.openBrowser(h5UrlInput.getText().toString());
            }
        });
        findViewById(R.id.bottom_btn_hippy_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the four debug buttons starts its screen and then closes this page, in
                // that order.
                DevelopH5InforActivity.this.startActivity(new Intent(DevelopH5InforActivity.this, HippyDevelopOptionActivity.class));
                TPActivityHelper.closeActivity(DevelopH5InforActivity.this);
            }
        });
        findViewById(R.id.bottom_btn_shy_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevelopH5InforActivity.this.startActivity(new Intent(DevelopH5InforActivity.this, ShyDevelopOptionActivity.class));
                TPActivityHelper.closeActivity(DevelopH5InforActivity.this);
            }
        });
        findViewById(R.id.bottom_btn_router_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevelopH5InforActivity.this.startActivity(new Intent(DevelopH5InforActivity.this, RouterDevelopOptionActivity.class));
                TPActivityHelper.closeActivity(DevelopH5InforActivity.this);
            }
        });
        findViewById(R.id.bottom_btn_router_preload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevelopH5InforActivity.this.startActivity(new Intent(DevelopH5InforActivity.this, HybridDevelopOptionActivity.class));
                TPActivityHelper.closeActivity(DevelopH5InforActivity.this);
            }
        });
        // Kept as a final local so the click handler below can read the field's current text on
        // each tap.
        final EditText tradeUrlInput = (EditText) findViewById(R.id.et_trade_url);
        findViewById(R.id.tv_trade_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tradeUrlInput.getText() != null) {
                    String tradeUrl = tradeUrlInput.getText().toString();
                    if (!tradeUrl.startsWith("https://") && !tradeUrl.startsWith("http://")) {
                        return;
                    }
                    Bundle args = new Bundle();
                    args.putString("trade_url", tradeUrl);
                    args.putString("trade_title", "沪深安全容器");
                    // The trade page receives the keys trade_url and trade_title, not the url and
                    // title keys sent to the browser.
                    TPActivityHelper.showActivity(DevelopH5InforActivity.this, TradePageActivity.class, args, 102, 110);
                }
            }
        });
    }

    /**
     * Shared by the editor action and the jump button. TextUtils.isEmpty treats both null and
     * zero-length text as empty, and in that case a toast is shown and nothing starts. Any other
     * text is passed on unchanged, with no scheme check.
     */
    private void openBrowser(String url) {
        if (TextUtils.isEmpty(url)) {
            TPToast.shortTimeShow(this, "url不能为空");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh_shown", false);
        bundle.putString("url", url);
        TPActivityHelper.showActivity(this, CustomBrowserActivity.class, bundle, 102, 110);
    }
}
