/*
 * Shows a non-cancelable prompt with three choices. The layout is inflated in onCreate, and the
 * prompt text is put together from three coloured parts. Each option view forwards its click to
 * the ISelectListener set through setmISelectListener. Clicks do nothing else: the dialog never
 * dismisses itself, so the listener side has to close it.
 */
package com.tencent.portfolio.groups.stare;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.func_GroupViewModule.R;

public class StareIndexConfigureSelectDialog extends Dialog {

    /**
     * Kept to obtain the layout inflater in loadFundTipsDialogUI.
     */
    private Context mContext;

    /**
     * This is read at click time, so it can be set before or after the dialog is shown; a null
     * value makes the options inert.
     */
    private ISelectListener mISelectListener;

    public StareIndexConfigureSelectDialog(Context context) {
        super(context);
        mContext = context;
    }

    public StareIndexConfigureSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public StareIndexConfigureSelectDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * Dialog runs onCreate once, before the first show, so none of these views exist earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFundTipsDialogUI();
    }

    private void loadFundTipsDialogUI() {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.stare_index_configure_select_layout, null);
        setContentView(view);
        // The back key and outside touches do not close the dialog.
        setCancelable(false);
        TextView dialogContent = (TextView)view.findViewById(R.id.dialog_content);
        String text1 = "集合原异动、公告、资金和新闻功能，统一设置管理。\n但检测到您的异动、公告的 ";
        String text2 = " 股票自定义设置 ";
        String text3 = "不同，为保证体验，您可选择一个作为整体盯盘设置：";
        // The first and third parts share one colour and the middle part gets another. Each span
        // is set on its own piece before that piece is appended, so it covers exactly that piece.
        SpannableStringBuilder sb = new SpannableStringBuilder(text1);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff475167"));

        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at a span's edges out of its colour.
        sb.setSpan(foregroundColorSpan1, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString = new SpannableString(text2);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ff3077EC"));
        spannableString.setSpan(foregroundColorSpan2, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending a SpannableString carries its spans into the builder.
        sb.append(spannableString);

        SpannableString spannableString2 = new SpannableString(text3);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#ff475167"));
        spannableString2.setSpan(foregroundColorSpan3, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(spannableString2);

        dialogContent.setText(sb);

        TextView option1 = (TextView)view.findViewById(R.id.dialog_select_1);
        option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mISelectListener != null) {
                    mISelectListener.onOptionOne();
                }
            }
        });

        TextView option2 = (TextView)view.findViewById(R.id.dialog_select_2);
        option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mISelectListener != null) {
                    mISelectListener.onOptionTwo();
                }
            }
        });

        TextView option3 = (TextView)view.findViewById(R.id.dialog_select_3);
        option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mISelectListener != null) {
                    mISelectListener.onOptionThree();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener.
     */
    public void setmISelectListener(ISelectListener mISelectListener) {
        this.mISelectListener = mISelectListener;
    }

    /**
     * There is one callback per option view, dialog_select_1 to dialog_select_3 in order.
     */
    public interface ISelectListener {
        void onOptionOne();
        void onOptionTwo();
        void onOptionThree();
    }

}
