/*
 * Lets the user pick the news text size from three rows. Each row's handler saves a size key
 * through AppUserConfigAgent and redraws the tick marks from the value read back. It then sends a
 * report event carrying the URL-encoded device name and a mode number of 1, 2 or 3. The device
 * name is encoded once in onCreate and shared by all three handlers.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NewsFontSizeSettingActivity extends TPBaseActivity {


    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.settings_news_textsize_view);

        ImageView goBackBtn = (ImageView) findViewById(R.id.news_font_size_setting_cancel);
        goBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(NewsFontSizeSettingActivity.this);
            }
        });

        // Computed once, so the three click handlers capture the same encoded string instead of
        // encoding it on every tap.
        String deviceNameEncoded = getEncodedDeviceName();

        findViewById(R.id.small_size_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUserConfigAgent.shared().saveNewsFontSize("smallFont",true);
                // Reads the stored size back rather than reusing smallFont, so the ticks show what
                // was actually saved.
                updateFontSizeViews(AppUserConfigAgent.shared().getNewsFontSize());
                // Mode 1 is sent for small; the mid and big rows send 2 and 3.
                CBossReporter.reportTwoProperties("jichu.quanju.user_font_changed", "current_device", deviceNameEncoded, "change_to_mode", "1");
            }
        });

        findViewById(R.id.mid_size_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUserConfigAgent.shared().saveNewsFontSize("midFont",true);
                updateFontSizeViews(AppUserConfigAgent.shared().getNewsFontSize());
                CBossReporter.reportTwoProperties("jichu.quanju.user_font_changed", "current_device", deviceNameEncoded, "change_to_mode", "2");
            }
        });

        findViewById(R.id.big_size_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUserConfigAgent.shared().saveNewsFontSize("bigFont",true);
                updateFontSizeViews(AppUserConfigAgent.shared().getNewsFontSize());
                CBossReporter.reportTwoProperties("jichu.quanju.user_font_changed", "current_device", deviceNameEncoded, "change_to_mode", "3");
            }
        });

        // Places the initial tick from the saved size when the screen opens.
        updateFontSizeViews(AppUserConfigAgent.shared().getNewsFontSize());
    }

    /**
     * Shows one tick and hides the other two with GONE. Any key other than the three known ones
     * falls to the default branch and marks small, the same as smallFont.
     */
    private void updateFontSizeViews(String fontSize) {
        ImageView smallSizeImageView = (ImageView) findViewById(R.id.small_size_imageview);
        ImageView midSizeImageView = (ImageView) findViewById(R.id.mid_size_imageview);
        ImageView bigSizeImageView = (ImageView) findViewById(R.id.big_size_imageview);
        switch (fontSize) {
            case "smallFont":
                smallSizeImageView.setVisibility(View.VISIBLE);
                midSizeImageView.setVisibility(View.GONE);
                bigSizeImageView.setVisibility(View.GONE);
                break;
            case "midFont":
                smallSizeImageView.setVisibility(View.GONE);
                midSizeImageView.setVisibility(View.VISIBLE);
                bigSizeImageView.setVisibility(View.GONE);
                break;
            case "bigFont":
                smallSizeImageView.setVisibility(View.GONE);
                midSizeImageView.setVisibility(View.GONE);
                bigSizeImageView.setVisibility(View.VISIBLE);
                break;
            default:
                smallSizeImageView.setVisibility(View.VISIBLE);
                midSizeImageView.setVisibility(View.GONE);
                bigSizeImageView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * URL-encodes the device name as UTF-8; if encoding throws, the exception is printed and the
     * initial empty string is returned.
     */
    private String getEncodedDeviceName() {
        String deviceNameEncoded = "";
        try {
            deviceNameEncoded = URLEncoder.encode(JarEnv.sDeviceName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return deviceNameEncoded;
    }


    @Override
    public void onBackPressed() {
        // Back closes through the helper, matching the cancel button.
        TPActivityHelper.closeActivity(this);
    }
}
