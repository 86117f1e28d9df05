/*
 * Shows a modal tip explaining one stock-quote metric, with the content layout chosen from the tip
 * type and the market code. The constructor only stores the context, tip type and market code. The
 * dialog's onCreate then calls loadTips, which inflates the frame, adds the matching content view
 * and wires the two buttons. The "more" button opens a metric-explanation page in the in-app
 * browser, and the OK button just closes the dialog.
 */
package com.tencent.portfolio.stockdetails.stockQuoteZone;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.widget.OrientationDetectDialog;

/**
 * 个股详情实时行情区域，TIPS菜单提示框
 *
 */
public class QuoteTipsDialog extends OrientationDetectDialog{

    /**
     * These constants are the switch keys in loadTips, and the constructor's IntRange annotation
     * limits tipsType to 0 through 4.
     */
    public static final int TIP_TYPE_PE = 0;        // 市盈率
    public static final int TIP_TYPE_PN = 1;        // 市净率
    public static final int TIP_TYPE_GUXILV = 2;    // 股息率
    public static final int TIP_TYPE_ZHOUXILV = 3;  // 周息率
    public static final int TIP_TYPE_BETAVALUE = 4; // BETA值

    private Context mContext;
    /**
     * Both defaults are always overwritten by the constructor, so they matter only before it runs.
     */
    private int mCurrentType = TIP_TYPE_PE;
    private int mMarketType = 1;
    private ViewGroup mContentVg;

    /**
     * The context must be an Activity, because the "more" click handler casts mContext to Activity
     * before launching the browser.
     */
    public QuoteTipsDialog(@NonNull Context context, @IntRange(from = TIP_TYPE_PE, to = TIP_TYPE_BETAVALUE) int tipsType, int marketType) {
        super(context, R.style.hkTwoAuthAlertDialogStyle);

        mContext = context;
        mCurrentType = tipsType;
        mMarketType = marketType;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are built here rather than in the constructor, so mContentVg stays null until the
        // dialog is created.
        loadTips();
    }

    private void loadTips() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.stock_detail_quote_tip_dlg, null);
        setContentView(contentView);
        // Touches outside the dialog do not cancel it; the two buttons below call dismiss.
        setCanceledOnTouchOutside(false);

        mContentVg = (ViewGroup) contentView.findViewById(R.id.content_vg);

        // A type outside the five constants matches no case, so the content area stays empty while
        // both buttons still work.
        switch (mCurrentType) {
            case TIP_TYPE_PE:
                ViewGroup peVg;
                // Market codes 3 and 5 share one variant, and code 2 gets its own layout only for
                // this PE tip. Any other code, including the default 1, falls through to the
                // generic layout.
                if (mMarketType == 3
                        || mMarketType == 5) {
                    // Inflating with attachToRoot false applies the parent's layout params without
                    // attaching, so the single explicit addView below is the only attach.
                    peVg = (ViewGroup) inflater.inflate(R.layout.stock_detail_quote_tip_pe_usuk, mContentVg, false);
                } else if (mMarketType == 2) {
                    peVg = (ViewGroup) inflater.inflate(R.layout.stock_detail_quote_tip_pe_hk, mContentVg, false);
                }else {
                    peVg = (ViewGroup) inflater.inflate(R.layout.stock_detail_quote_tip_pe, mContentVg, false);
                }
                mContentVg.addView(peVg);
                break;
            case TIP_TYPE_PN:
                ViewGroup pnVg;
                if (mMarketType == 3
                        || mMarketType == 5) {
                    pnVg = (ViewGroup) inflater.inflate(R.layout.stock_detail_quote_tip_pn_usuk, mContentVg, false);
                } else {
                    pnVg = (ViewGroup) inflater.inflate(R.layout.stock_detail_quote_tip_pn, mContentVg, false);
                }
                mContentVg.addView(pnVg);
                break;
            case TIP_TYPE_GUXILV:
                ViewGroup guxiVg;
                if (mMarketType == 3
                        || mMarketType == 5) {
                    guxiVg = (ViewGroup) inflater.inflate(R.layout.stock_detail_quote_tip_guxilv_usuk, mContentVg, false);
                } else {
                    guxiVg = (ViewGroup) inflater.inflate(R.layout.stock_detail_quote_tip_guxilv, mContentVg, false);
                }
                mContentVg.addView(guxiVg);
                break;
            case TIP_TYPE_ZHOUXILV:
                ViewGroup zhouxiVg = (ViewGroup) inflater.inflate(R.layout.stock_detail_quote_tip_zhouxilv, mContentVg, false);
                mContentVg.addView(zhouxiVg);
                break;
            case TIP_TYPE_BETAVALUE:
                ViewGroup betaVg = (ViewGroup) inflater.inflate(R.layout.stock_detail_quote_tip_betavalue, mContentVg, false);
                mContentVg.addView(betaVg);
                break;
        }

        View viewMore = contentView.findViewById(R.id.btn_more);
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Uri uri = Uri.parse("https://stocks.example/resource/priceTeach/index.html").buildUpon()
                        .appendQueryParameter("skin", "skin_state_white".equals(SkinConfig.getSkinState(TPJarEnv.appContext)) ? "white" : "black").build();
                bundle.putString("url", uri.toString());
                bundle.putString("title", "指标说明");
                bundle.putBoolean("refresh_shown", false);
                // Casting the Context throws ClassCastException if the dialog was built with a
                // non-Activity context.
                TPActivityHelper.showActivity((Activity) mContext, CustomBrowserActivity.class, bundle, 102, 110);
                // Dismissing after the launch keeps the dialog from remaining over the caller when
                // the user returns.
                dismiss();
            }
        });

        View viewOk = contentView.findViewById(R.id.btn_ok);
        viewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
