/*
 * Shows an announcement with a title, scrollable content, a confirm button and up to two
 * account-opening rows, each filled from one AccountQsData. createDialog builds the instance with
 * a fixed style and layout, centred, and not cancelable by outside touch; onCreate, run on the
 * first show, binds the views, hides both rows and pushes any stored text. Title and content live
 * in fields, so their setters work both before and after the views exist. updateTradeView fills
 * the rows, and a row tap reports an event, opens the page for that entry and closes the dialog.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.trade.PersonPageTradeHSUtil;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.utils.ImageLoader;

/**
 * 交易系统公告弹框
 */
public class TradeAnnouncDialog extends Dialog {
    /**
     * First account row: container, logo, name label and the tappable open area.
     */
    private RelativeLayout mTradeLin;
    private ImageView mTradeImg;
    private TextView mTradeName;
    private LinearLayout mTradeOpen;

    /**
     * Second account row, with the same roles as the first.
     */
    private RelativeLayout mTradeLin1;
    private ImageView mTradeImg1;
    private TextView mTradeName1;
    private LinearLayout mTradeOpen1;

    private TextView mTitleTv;
    private TextView mContentTv;
    private Button mConfirmBtn;
    /**
     * Held so that text set before onCreate can be copied into the views once they exist.
     */
    private String mTitleStr;
    private String mContentStr;
    private ScrollView mScrollView;
    private Context mContext;

    public TradeAnnouncDialog(Context context) {
        super(context);
        mContext = context;
    }

    public TradeAnnouncDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * 创建相同样式的对话框
     */
    public static TradeAnnouncDialog createDialog(Context context) {
        TradeAnnouncDialog dialog = new TradeAnnouncDialog(context, R.style.TransactionProgressDialog);
        dialog.setContentView(R.layout.trade_announce_dialog);
        // Gravity is written straight into the window attributes before the first show, so the
        // window opens centred.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initTradeView();
        // updateText runs last so text given to the setters before the first show reaches the
        // newly bound views.
        updateText();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.transaction_bulletin_dialog_title);
        mContentTv = (TextView) findViewById(R.id.transaction_bulletin_dialog_content);
        mConfirmBtn = (Button) findViewById(R.id.transaction_bulletin_dialog_confirm);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mScrollView = (ScrollView) findViewById(R.id.transaction_bulletin_dialog_scrollview);
    }

    private void initTradeView() {
        mTradeLin = (RelativeLayout) findViewById(R.id.trade_info);
        mTradeImg = (ImageView) findViewById(R.id.trade_info_img);
        mTradeName = (TextView) findViewById(R.id.trade_info_name);
        mTradeOpen = (LinearLayout) findViewById(R.id.trade_info_open);

        mTradeLin1 = (RelativeLayout) findViewById(R.id.trade_info1);
        mTradeImg1 = (ImageView) findViewById(R.id.trade_info_img1);
        mTradeName1 = (TextView) findViewById(R.id.trade_info_name1);
        mTradeOpen1 = (LinearLayout) findViewById(R.id.trade_info_open1);
        // Both rows start hidden; only updateTradeView makes a row visible.
        mTradeLin.setVisibility(View.GONE);
        mTradeLin1.setVisibility(View.GONE);
    }

    /**
     * Each argument fills one row, or hides that row when it is null. It must run after onCreate,
     * that is after the dialog has been shown once, because the row views are bound there and are
     * null before.
     */
    public void updateTradeView(AccountQsData infoData, AccountQsData secondInfoData) {
        if (infoData != null) {
            mTradeLin.setVisibility(View.VISIBLE);
            mTradeImg.setImageResource(R.drawable.transaction_broker_logo_small_default);
            // The URL is stored as the view's tag while the default logo shows, so the async
            // callback can check that the view still expects this image.
            mTradeImg.setTag(infoData.logoSmall);
            Bitmap bitmap = ImageLoader.loadWithFlags(infoData.logoSmall,
                    mTradeImg, new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap result, ImageView view, String url) {
                            // Drops stale results: if the tag now holds a different URL, or the
                            // load gave no bitmap, the view is left unchanged.
                            if (result != null && url.equals((String) view.getTag())) {
                                view.setImageBitmap(result);
                            }
                        }
                    }, true, true, false);
            // A bitmap returned directly is shown at once; later results arrive through the
            // callback above.
            if (bitmap != null) {
                mTradeImg.setImageBitmap(bitmap);
            }
            mTradeName.setText(infoData.name);
            // Order on tap: report the event, open the page for this entry, then dismiss the
            // dialog.
            mTradeOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(infoData);
                    PersonPageTradeHSUtil.getInstance().openQsPage(mContext, infoData);
                    dismiss();
                }
            });
        } else {
            mTradeLin.setVisibility(View.GONE);
        }
        if (secondInfoData != null) {
            mTradeLin1.setVisibility(View.VISIBLE);
            mTradeImg1.setImageResource(R.drawable.transaction_broker_logo_small_default);
            mTradeImg1.setTag(secondInfoData.logoSmall);
            Bitmap bitmap = ImageLoader.loadWithFlags(secondInfoData.logoSmall,
                    mTradeImg1, new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap result, ImageView view, String url) {
                            if (result != null && url.equals((String) view.getTag())) {
                                view.setImageBitmap(result);
                            }
                        }
                    }, true, true, false);
            if (bitmap != null) {
                mTradeImg1.setImageBitmap(bitmap);
            }
            mTradeName1.setText(secondInfoData.name);
            mTradeOpen1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(secondInfoData);
                    PersonPageTradeHSUtil.getInstance().openQsPage(mContext, secondInfoData);
                    dismiss();
                }
            });
        } else {
            mTradeLin1.setVisibility(View.GONE);
        }
    }

    /**
     * Sends an event only for the two qsId values checked; any other id, or null data, sends
     * nothing.
     */
    private void report(AccountQsData infoData) {

        if (infoData != null) {
            if ("60003".equals(infoData.qsId)) {
                CBossReporter.reportEventName("rade.open_account.khyd.xxtcydkh_hl");
            } else if ("619900".equals(infoData.qsId)) {
                CBossReporter.reportEventName("trade.open_account.khyd.xxtcydkh_zs");
            }
        }
    }

    /**
     * Returns this for chaining; before onCreate only the field changes, after it the text view is
     * updated as well.
     */
    public TradeAnnouncDialog setBulletinTitle(String title) {
        mTitleStr = title;
        updateText();
        return this;
    }

    public TradeAnnouncDialog setBulletinContent(String content) {
        mContentStr = content;
        updateText();
        return this;
    }

    /**
     * The null checks let the setters run before onCreate has bound the views; the stored text is
     * applied later by onCreate.
     */
    private void updateText() {
        if (mTitleTv != null) {
            mTitleTv.setText(mTitleStr);
        }
        if (mContentTv != null) {
            mContentTv.setText(mContentStr);
        }
    }

    /**
     * Puts the content back at its top; before onCreate the scroll view is null and nothing
     * happens.
     */
    public void resetScrollView() {
        if (mScrollView == null) {
            return;
        }
        mScrollView.scrollTo(0, 0);
    }
}
