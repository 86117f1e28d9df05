/*
 * Displays a local HTML file in a web view, taking the file path and title from the intent extras.
 * The return button and the back key both close the activity through TPActivityHelper.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.CustomWebView;

public class HtmlFileActivity extends TPBaseActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsdetails_htmfile_activity);
        // The intent must carry extras with a path and a title; a missing bundle fails here.
        Bundle bundle = getIntent().getExtras();
        String path = bundle.getString("path");
        String title = bundle.getString("title");
        TextView titleTxt = (TextView) findViewById(R.id.news_title_txt);
        titleTxt.setText(title);
        CustomWebView mWebView = (CustomWebView) findViewById(R.id.webview);
        // removeJavascriptInterface exists only from API 11 on, so the three named bridges are
        // removed only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        // GBK becomes the fallback charset for pages that don't declare their own.
        mWebView.getSettings().setDefaultTextEncodingName("GBK");
        mWebView.loadUrl("file://" + path);
        Button minRetBtn = (Button) findViewById(R.id.news_return_button);
        minRetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(HtmlFileActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        TPActivityHelper.closeActivity(HtmlFileActivity.this);
    }
}
