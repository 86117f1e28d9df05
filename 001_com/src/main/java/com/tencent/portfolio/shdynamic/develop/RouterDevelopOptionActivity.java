/*
 * Developer screen for trying router schemes: it takes a scheme URL from a text field or a QR
 * scan, then opens it through RouterFactory. The last URL opened is saved in preferences under one
 * key and put back into the field the next time the screen opens, with a built-in sample URL as
 * the fallback. The scan button starts QbarCameraActivity with request code 1000, and
 * onActivityResult writes the scanned text into the same field. Bottom buttons switch to the other
 * developer screens and close this one, so they replace each other rather than stack up.
 */
package com.tencent.portfolio.shdynamic.develop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.settings.DevelopH5InforActivity;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.qbar.QbarCameraActivity;

public class RouterDevelopOptionActivity extends TPBaseActivity {

    private EditText bundleUrlInput;
    private Button qrCodeButton;
    private Button openButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.router_develop_option_activity);

        bundleUrlInput = (EditText) findViewById(R.id.hippy_dev_bundleurl);
        qrCodeButton = (Button) findViewById(R.id.hippy_dev_qrcode);
        openButton = (Button) findViewById(R.id.hippy_dev_open);

        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RouterDevelopOptionActivity.this, QbarCameraActivity.class);
                intent.putExtra("qbar_camera_from_where", 100);
                // Request code 1000 must match the check in onActivityResult, or the scan result
                // is ignored.
                RouterDevelopOptionActivity.this.startActivityForResult(intent, 1000);
            }
        });

        // The scan button is shown only when the PConfigurationCore.is_shy_QRCode_on setting is
        // on; the click listener is attached either way.
        if (PConfigurationCore.is_shy_QRCode_on) {
            qrCodeButton.setVisibility(View.VISIBLE);
        } else {
            qrCodeButton.setVisibility(View.GONE);
        }

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRouter();
            }
        });

        // With nothing cached yet, a sample SHY scheme URL fills the field, so there is always
        // something to open.
        String cache = TPPreferenceUtil.getString(ROUTER_KEY_CACHE_KEY, "qqstock://SHY?info={\"p_showNav\":true,\"p_key\":\"com.tencent.shy.news_subject_zixuangu\",\"p_url\":\"index?id=SN20181205101403b36a52a7\",\"p_title\":\"\"}");
        fillBundleUrl(cache);

        findViewById(R.id.bottom_btn_hippy_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RouterDevelopOptionActivity.this, HippyDevelopOptionActivity.class);
                startActivity(intent);
                // Each navigation button closes this screen after starting the next one, so the
                // back stack keeps only the new screen.
                TPActivityHelper.closeActivity(RouterDevelopOptionActivity.this);
            }
        });

        findViewById(R.id.bottom_btn_shy_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RouterDevelopOptionActivity.this, ShyDevelopOptionActivity.class);
                startActivity(intent);
                TPActivityHelper.closeActivity(RouterDevelopOptionActivity.this);
            }
        });

        findViewById(R.id.bottom_btn_h5_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RouterDevelopOptionActivity.this, DevelopH5InforActivity.class);
                startActivity(intent);
                TPActivityHelper.closeActivity(RouterDevelopOptionActivity.this);
            }
        });

        findViewById(R.id.bottom_btn_router_preload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RouterDevelopOptionActivity.this, HybridDevelopOptionActivity.class);
                startActivity(intent);
                TPActivityHelper.closeActivity(RouterDevelopOptionActivity.this);
            }
        });

        findViewById(R.id.bottom_btn_router_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web page through ACTION_VIEW, so whatever app handles the URL on
                // the device shows it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ROUTER_JUMP_URL));
                startActivity(intent);
                TPActivityHelper.closeActivity(RouterDevelopOptionActivity.this);
            }
        });
    }

    private void fillBundleUrl(String url) {
        bundleUrlInput.setText(url);
    }

    /**
     * Encodes the scheme through RouterFactory and then jumps to it with this activity as context.
     */
    private void openRouter() {
        String url = bundleUrlInput.getText().toString();
        String encoded = RouterFactory.getInstance().encodeSchemeInfo(url);
        RouterFactory.getInstance().jumpToScheme(this, encoded);

        // The raw field text is cached, not the encoded form, and only after the jump, so the next
        // visit shows exactly what was typed.
        TPPreferenceUtil.commitString(ROUTER_KEY_CACHE_KEY, bundleUrlInput.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when the result carries no intent, for example when the camera screen is left
        // without scanning, and the field keeps its text.
        if (data == null) {
            return;
        }
        // resultCode is not checked; any result with request code 1000 and a non-empty scan code
        // replaces the field text.
        if (requestCode == 1000) {
            String scanResult = data.getStringExtra("qbar_camera_result_scancode");
            if (!TextUtils.isEmpty(scanResult)) {
                bundleUrlInput.setText(scanResult);
            }
        }
    }

    private static final String ROUTER_JUMP_URL= "http://203.0.113.18/scheme.html";
    private static final String ROUTER_KEY_CACHE_KEY= "ROUTER_DEVELOP_CACHE_KEY";
}
