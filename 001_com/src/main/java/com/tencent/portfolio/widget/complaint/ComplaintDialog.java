/*
 * Builds a full-width dialog anchored to the bottom of the screen that lists complaint options
 * under an optional title, one ComplaintItemView per ComplaintItemData. Tapping an option sends
 * its position in the list to the WhereToShareListener and closes the dialog. Tapping the cancel
 * text tells the CancelShareListener and closes the dialog. Both listeners are read at tap time,
 * so they can be set after construction.
 */
package com.tencent.portfolio.widget.complaint;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_widgetmodule.R;
import com.tencent.foundation.framework.TPDialog;

import java.util.ArrayList;

/**
 * @desc ComplaintDialog是从底部弹出的投诉选项对话框，继承自TPDialog。
 */
public class ComplaintDialog extends TPDialog {

    private LinearLayout shareGridView;

    TextView mShareCancel = null;

    private WhereToShareListener mShareToListener = null;
    private CancelShareListener mCancelShareListener = null;

    /**
     * 透传一组选项列表，返回用户点击了哪一项(0,1,2...)。
     */
    public interface WhereToShareListener {
        void onWhereToShare(int itemNo);
    }

    /**
     * The layout must hold the cancel text view and the item container, because both are used
     * without null checks. A null or empty list yields a dialog with only the title and cancel.
     */
    public ComplaintDialog(Context context, String title, ArrayList<ComplaintItemData> list) {
        super(context, R.style.popShareDialogTheme);
        setContentView(R.layout.community_complaint_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (null != params) {
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(params);
        }
        TextView titleTextView = findViewById(R.id.community_complaint_title);
        if (titleTextView != null && !TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        mShareCancel = (TextView) findViewById(R.id.m_share_cancel_text);
        shareGridView = findViewById(R.id.community_complaint_item_list);
        // Example: a three-item list adds rows in order 0, 1, 2, and each row's click handler
        // keeps its own index through finalIndex.
        int size = list == null ? 0 : list.size();
        for (int i=0; i<size; i++) {
            ComplaintItemView itemView = new ComplaintItemView(context);
            itemView.updateItem(list.get(i));
            shareGridView.addView(itemView);
            final int finalIndex = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyShareToWhere(finalIndex);
                }
            });
        }
        // Cancel always dismisses the dialog, whether or not a cancel listener is set.
        mShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyCancelShare();
                dismiss();
            }
        });

        //设置弹出动画
        getWindow().setWindowAnimations(R.style.shareMenuShow);
    }

    public void setWhereToShareListener(WhereToShareListener l) {
        mShareToListener = l;
    }

    public void setCancelShareListener(CancelShareListener l) {
        mCancelShareListener = l;
    }

    /**
     * 透传选中项事件
     *
     * @param direction 被点击项的下标
     */
    private void notifyShareToWhere(int direction) {
        // With no selection listener, tapping an option does nothing and the dialog stays open.
        // With a listener, the dialog is dismissed before the callback runs.
        if (mShareToListener != null) {
            this.dismiss();
            mShareToListener.onWhereToShare(direction);
        }
    }

    private void notifyCancelShare() {
        if (mCancelShareListener != null) {
            mCancelShareListener.onCancelShare();
        }
    }

    public interface CancelShareListener {
        void onCancelShare();
    }
}
