/*
 * Builds a full-width dialog anchored to the bottom of the screen, showing a title, one
 * ComplaintItemView row per entry in the supplied list, and a cancel text. A row click reports the
 * row's index in that list to the WhereToShareListener. A cancel click reports to the
 * CancelShareListener and always dismisses. Listeners are read from fields at click time, so they
 * can be set after construction.
 */
package com.tencent.portfolio.community.complaint;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.function_CommunityModle.R;

import java.util.ArrayList;

/**
 * 举报 dialog
 */
public class ComplaintDialog extends TPDialog {

    private LinearLayout shareGridView;
    TextView mShareCancel;
    private WhereToShareListener mShareToListener = null;
    private CancelShareListener mCancelShareListener = null;

    public interface WhereToShareListener {
        /**
         * 点击了某个举报项
         *
         * @param id 被点击项在列表中的下标
         */
        void onWhereToShare(int id);
    }

    public interface CancelShareListener {
        void onCancelShare();
    }

    public ComplaintDialog(Context context, String title, ArrayList<ComplaintItemData> itemDataList) {
        super(context, R.style.popShareDialogTheme);
        mShareCancel = null;
        mShareToListener = null;
        mCancelShareListener = null;
        this.setContentView(R.layout.community_complaint_dialog);

        // The window attributes are changed after setContentView and pushed back through
        // onWindowAttributesChanged, so the dialog sits at the bottom and spans the screen width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.onWindowAttributesChanged(lp);
        }

        TextView titleTextView = (TextView) findViewById(R.id.community_complaint_title);
        // A null or empty title keeps whatever text the layout already holds.
        if (titleTextView != null && !TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        mShareCancel = (TextView) findViewById(R.id.m_share_cancel_text);
        shareGridView = (LinearLayout) findViewById(R.id.community_complaint_item_list);
        // A null list is treated as empty, giving a dialog with only the title and the cancel
        // text.
        int size = itemDataList == null ? 0 : itemDataList.size();

        //进行 item 的添加
        for (int i = 0; i < size; ++i) {
            ComplaintItemView view = new ComplaintItemView(context);
            view.setItemData(itemDataList.get(i));
            shareGridView.addView(view);

            // The loop index is copied to a final local so each anonymous listener keeps its own
            // value; the third row reports 2.
            final int itemIndex = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyShareToWhere(itemIndex);
                }
            });
        }


        mShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyCancelShare();
                ComplaintDialog.this.dismiss();
            }
        });

        this.getWindow().setWindowAnimations(R.style.shareMenuShow);
    }

    public void setWhereToShareListener(WhereToShareListener listener) {
        mShareToListener = listener;
    }

    public void setCancelShareListener(CancelShareListener listener) {
        mCancelShareListener = listener;
    }

    /**
     * Without a listener a row click does nothing, not even dismiss. With one, the dialog is
     * dismissed first and the listener is called afterwards.
     */
    private void notifyShareToWhere(int id) {
        if (mShareToListener != null) {
            ComplaintDialog.this.dismiss();
            mShareToListener.onWhereToShare(id);
        }
    }

    private void notifyCancelShare() {
        if (mCancelShareListener != null) {
            mCancelShareListener.onCancelShare();
        }
    }

}
