/*
 * Shows the reward popup for a finished award task. The callback is taken out of the global cache,
 * the completion result comes from the intent extras, and the config comes from AwardTaskManager
 * under the extra's act_tid. If any of these is missing, onAwardLoadFailed is called and the
 * activity finishes. Reward type 20001 shows cash, 20101 shows coins, and any other type uses the
 * two-prize layout. Background, icons, tips and button style come from config. The OK button can
 * jump to pop_result_back_url, then calls onAwardConfirmed and closes. Every finish reports
 * onAwardClosed.
 */
package com.tencent.portfolio.awardtask;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.awardtask.data.AwardCompleteJson;
import com.tencent.portfolio.awardtask.data.ComplexAwardBean;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.function_UtilsModle.R;
import com.tencent.portfolio.utils.GlobalCacheServiceImpl;

import java.text.DecimalFormat;

public class AwardWindowActivity extends TPBaseActivity {
    private TextView coinCount;
    private TextView moneyCount;
    private TextView tipsText;
    private View awardBg;
    private TextView okButton;
    private ImageView coinIcon;
    private ImageView cashIcon;
    private TaskConfig config;
    private TextView unitText;
    private String actTid;
    /**
     * Set once in onCreate; stays null when nothing was cached under "AwardWindowCallback".
     */
    private AwardWindowCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remove, not get, so the callback reaches only this popup and is not reused by a later
        // one.
        callback = (AwardWindowCallback) GlobalCacheServiceImpl.getInstance()
                .remove("AwardWindowCallback");
        // act_tid must be present as a string extra; without it the popup closes at once.
        if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras()
                .getString("act_tid") == null) {
            if (callback != null) {
                callback.onAwardLoadFailed();
            }
            finish();
            return;
        } else {
            Bundle bundle = getIntent().getExtras();
            AwardCompleteJson awardCompleteJson =
                    (AwardCompleteJson) bundle.getSerializable("TaskAwardInfo");
            if (awardCompleteJson == null) {
                if (callback != null) {
                    callback.onAwardLoadFailed();
                }
                finish();
                return;
            }

            if (bundle != null && bundle.getString("act_tid") != null) {
                actTid = bundle.getString("act_tid");
            }

            // The config must have been stored earlier through saveConfig or putConfig under the
            // same id.
            config = AwardTaskManager.getInstance().getConfig(actTid);

            if (config == null) {
                if (callback != null) {
                    callback.onAwardLoadFailed();
                }
                finish();
                return;
            }
            String iconCoinUrl = "";
            String iconCashUrl = "";
            String backgroundUrl = "";
            String bottomTips = "";

            if (config != null) {
                // Picks the background, icons and tips by reward type: 20001 is cash only, 20101
                // is coins only, and every other type, including null, takes the two-prize values.
                if ("20001".equals(awardCompleteJson.reward_type)) {
                    backgroundUrl = this.config.result_single_cash_img;
                    iconCashUrl = this.config.pop_cash_icon;
                    bottomTips = this.config.result_single_cash_tips;
                } else if ("20101".equals(awardCompleteJson.reward_type)) {
                    backgroundUrl = this.config.result_single_coins_img;
                    iconCoinUrl = this.config.pop_coins_icon;
                    bottomTips = this.config.result_single_coins_tips;
                } else {
                    backgroundUrl = this.config.result_double_prize_img;
                    iconCashUrl = this.config.pop_cash_icon;
                    iconCoinUrl = this.config.pop_coins_icon;
                    bottomTips = this.config.result_double_tips;
                }
            }

            if ("20001".equals(awardCompleteJson.reward_type)) {
                // Both single-prize types share the award_popup_view_2 layout and its view ids.
                // Only the field the count is assigned to differs.
                setContentView(R.layout.award_popup_view_2);
                moneyCount = findViewById(R.id.award_coin_count);
                unitText = findViewById(R.id.award_unit);
                cashIcon = findViewById(R.id.award_coin_img);
                awardBg = findViewById(R.id.award_bg);
                if (!TextUtils.isEmpty(iconCashUrl)) {
                    Glide.with(getApplicationContext()).load(iconCashUrl)
                            .into(cashIcon);
                }
                try {
                    // reward_value is in hundredths of the cash unit: "150" becomes 150 / 100f and
                    // is shown as "1.50", and "5" becomes "0.05". A value that is not a number
                    // leaves the layout's own text.
                    int value = Integer.parseInt(awardCompleteJson.reward_value);
                    DecimalFormat df = new DecimalFormat("0.00");
                    String value1 = df.format(value / 100f);
                    moneyCount.setText(value1);
                } catch (Exception e) {

                }
                unitText.setText("元");
            } else if ("20101".equals(awardCompleteJson.reward_type)) {
                setContentView(R.layout.award_popup_view_2);
                coinCount = findViewById(R.id.award_coin_count);
                unitText = findViewById(R.id.award_unit);
                coinIcon = findViewById(R.id.award_coin_img);
                awardBg = findViewById(R.id.award_bg);

                if (!TextUtils.isEmpty(iconCoinUrl)) {
                    Glide.with(getApplicationContext()).load(iconCoinUrl).into(coinIcon);
                }

                // Coin amounts are shown as given, with no scaling.
                coinCount.setText(awardCompleteJson.reward_value);
                unitText.setText("金币");
            } else {
                setContentView(R.layout.award_popup_view);
                coinCount = findViewById(R.id.award_coin_count);
                moneyCount = findViewById(R.id.award_money_count);
                coinIcon = findViewById(R.id.award_coin_img);
                cashIcon = findViewById(R.id.award_yuan_img);
                awardBg = findViewById(R.id.award_bg);

                if (awardCompleteJson.reward_package != null) {
                    // Entries of type 20101 set the coin count and every other type sets the cash
                    // count, scaled as above. A later entry of the same kind overwrites the
                    // earlier one.
                    for (ComplexAwardBean complex : awardCompleteJson.reward_package) {
                        if (complex.reward_type == 20101) {
                            coinCount.setText(complex.reward_value);
                        } else {
                            try {
                                int value = Integer.parseInt(complex.reward_value);
                                DecimalFormat df = new DecimalFormat("0.00");
                                String value1 = df.format(value / 100f);
                                moneyCount.setText(value1);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(iconCashUrl)) {
                    Glide.with(getApplicationContext()).load(iconCashUrl)
                            .into(cashIcon);
                }

                if (!TextUtils.isEmpty(iconCoinUrl)) {
                    Glide.with(getApplicationContext()).load(iconCoinUrl).into(
                            coinIcon);
                }
            }

            tipsText = findViewById(R.id.tips);

            // Without tips from config, the layout's own text stays.
            if (!TextUtils.isEmpty(bottomTips)) {
                tipsText.setText(bottomTips);
            }

            if (!TextUtils.isEmpty(backgroundUrl)) {
                // The background is loaded as a bitmap in the background and applied to awardBg
                // when it is ready; until then the layout's own background shows.
                Glide.with(getApplicationContext()).asBitmap()
                        .load(backgroundUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource,
                            Transition<? super Bitmap> transition) {
                        awardBg.setBackground(new BitmapDrawable(resource));
                    }
                });
            }

            // Cancel closes the popup without the jump and without onAwardConfirmed.
            findViewById(R.id.award_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(AwardWindowActivity.this);
                }
            });

            final ImageView okImage = (ImageView) findViewById(R.id.award_ok_img);
            okButton = findViewById(R.id.award_ok);

            // pop_result_btn_bg_color holds either an image address starting with "http", loaded
            // onto the button image, or a colour starting with "#". Any other value, or a colour
            // that fails to parse, leaves the default.
            if (!TextUtils.isEmpty(config.pop_result_btn_bg_color)
                    && config.pop_result_btn_bg_color.startsWith("http")) {
                Glide.with(getApplicationContext()).asBitmap()
                        .load(config.pop_result_btn_bg_color)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable drawable) {
                            }

                            @Override
                            public void onResourceReady(Bitmap resource,
                                    Transition<? super Bitmap> transition) {
                                okImage.setBackground(new BitmapDrawable(resource));
                            }
                        });
            } else if (!TextUtils.isEmpty(config.pop_result_btn_bg_color)
                    && config.pop_result_btn_bg_color.startsWith("#")) {
                try {
                    okImage.setBackgroundColor(Color.parseColor(config.pop_result_btn_bg_color));
                } catch (Exception e) {

                }
            }

            if (!TextUtils.isEmpty(config.pop_result_btn_text)) {
                okButton.setText(config.pop_result_btn_text);
            }

            // A text colour that Color.parseColor rejects is ignored.
            if (!TextUtils.isEmpty(config.pop_result_btn_text_color)) {
                try {
                    int color = Color.parseColor(config.pop_result_btn_text_color);
                    okButton.setTextColor(color);
                } catch (Exception e) {
                }
            }

            okImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(config.pop_result_back_url)) {
                        String url = config.pop_result_back_url;
                        if (url.startsWith("http") || url.startsWith("https")) {
                            // 走内嵌web
                            url = "qqstock://WebBrowser?info=" + RouterUtil.encode(
                                    "{\"p_url\":\"" + url + "\",\"StockWebviewJSBridgeEnabled\":true}");
                        }
                        RouterFactory.getInstance().jumpToScheme(AwardWindowActivity.this, url);
                    }
                    if (callback != null) {
                        // Confirmation is reported before the popup closes.
                        callback.onAwardConfirmed();
                    }
                    TPActivityHelper.closeActivity(AwardWindowActivity.this);
                }
            });
        }
    }

    @Override
    public void finish() {
        // Runs after every finish, including the early exits on failed loads, so a failed load
        // reports onAwardLoadFailed and then onAwardClosed.
        super.finish();
        if (callback != null) {
            callback.onAwardClosed();
        }
    }
}
