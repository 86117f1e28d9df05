/*
 * A dialog that shows a title and a body chosen by a tip-type code, or caller-given text for the
 * self-defined type. Constructors record the type, which defaults to the fund-flow tip when none
 * is given. onCreate inflates the layout and fills both text views through a switch on the type.
 * The acknowledge button's click handler only forwards to the close-guard listener, if one is set.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.R;

/**
 * 港股数据tips 弹窗，可以选择tips类型
 */
public class HKFundTipsDialog extends Dialog {

    /**
     * Used only to get the layout inflater; string lookups go through getContext().
     */
    private Context mContext;
    /**
     * Kept when a constructor takes no type, so those dialogs show the fund-flow tip.
     */
    private int mCurrentType = HK_TIPS_FUND_TYPE;
    public static final int HK_TIPS_FUND_TYPE = 1001;// 资金流向
    public static final int HK_TIPS_HOLD_TYPE = 1002;//通过北上资金流向<持股>
    public static final int HK_TIPS_SHORT_SALE_TYPE = 1003;//通过北上资金流向 <卖空>
    public static final int HK_TIPS_STOCK_HOLDER_TYPE = 1004;//通过北上资金流向 港股通持股前十大股东
    public static final int HK_FAIRY_TIPS_TYPE = 1005;//刷新数据
    public static final int HK_FAIRY_CREATE_TIPS_TYPE = 1006;//创建数据

    public static final int SELF_DEFINE_TYPE = 2005;//自定义的tips文案
    private String mSelfDefineTitle;
    private String mSelfDefineContent;


    /**
     * Read at click time, so setting it before or after the dialog is shown both work; null makes
     * the button do nothing.
     */
    HKFundTipsDialog$ICloseGuardListener closeGuardListener;


    public HKFundTipsDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The annotation restricts the type to the preset codes 1001 to 1006; the self-defined code
     * has its own constructor.
     */
    public HKFundTipsDialog(@NonNull Context context, @StyleRes int themeResId, @IntRange(from = HK_TIPS_FUND_TYPE, to = HK_FAIRY_CREATE_TIPS_TYPE) int type) {
        super(context, themeResId);
        this.mContext = context;
        this.mCurrentType = type;
    }

    /**
     * Only for SELF_DEFINE_TYPE; the title and content given here are applied as-is in onCreate.
     */
    public HKFundTipsDialog(@NonNull Context context, @StyleRes int themeResId, @IntRange(from = SELF_DEFINE_TYPE, to = SELF_DEFINE_TYPE) int type, String title, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.mCurrentType = type;

        this.mSelfDefineTitle = title;
        this.mSelfDefineContent = content;
    }

    public HKFundTipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFundTipsDialogUI();
    }

    //载入tips资金流向卡片
    private void loadFundTipsDialogUI() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then made the dialog's whole content, so both text views and
        // the button come from this layout.
        View tipsDialogView = inflater.inflate(R.layout.tpindex_tips_fund_flow, null);
        setContentView(tipsDialogView);
        TextView title = (TextView) tipsDialogView.findViewById(R.id.hk_fund_dialog_title);
        TextView content = (TextView) tipsDialogView.findViewById(R.id.hk_fund_dialog_content);
        // A type matching no case leaves both text views as the layout defines them.
        switch (mCurrentType) {
            case HK_TIPS_FUND_TYPE: {
                title.setText(getContext().getString(R.string.hk_tipstes_fundflow));
                content.setText(getContext().getString(R.string.hk_tipstes_fundflow_sunkey));
                break;
            }
            case HK_TIPS_HOLD_TYPE: {
                title.setText(getContext().getString(R.string.hk_tipstes_hold));
                content.setText(getContext().getString(R.string.hk_tipstes_hold_sunkey));
                break;
            }
            case HK_TIPS_SHORT_SALE_TYPE: {
                title.setText(getContext().getString(R.string.hk_tipstes_short_sell));
                content.setText(getContext().getString(R.string.hk_tipstes_short_sell_sunkey));
                break;
            }
            case HK_TIPS_STOCK_HOLDER_TYPE: {
                title.setText(getContext().getString(R.string.hk_tipstes_stock_holder));
                content.setText(getContext().getString(R.string.hk_tipstes_stock_holder_sunkey));
                break;
            }
            case HK_FAIRY_TIPS_TYPE: {
                title.setText(getContext().getString(R.string.hk_fairy_update_time));
                // Both fairy tip types share this content string; only their titles differ.
                content.setText(getContext().getString(2131230975));
                break;
            }
            case HK_FAIRY_CREATE_TIPS_TYPE:{
                title.setText(getContext().getString(R.string.hk_fairy_create_time));
                content.setText(getContext().getString(2131230975));
                break;
            }
            // Last case, so the missing break has no effect.
            case SELF_DEFINE_TYPE: {
                title.setText(mSelfDefineTitle);
                content.setText(mSelfDefineContent);
            }
        }

        TextView tips_i_known = (TextView) tipsDialogView.findViewById(R.id.hk_fund_iknow);
        // Tapping the button does not close the dialog here; any closing or follow-up work is left
        // to the listener.
        tips_i_known.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (closeGuardListener != null) {
                    closeGuardListener.onCloseGuard();
                }
            }
        });

    }

    public void setCloseGuardListener(HKFundTipsDialog$ICloseGuardListener lst) {
        this.closeGuardListener = lst;
    }


}
