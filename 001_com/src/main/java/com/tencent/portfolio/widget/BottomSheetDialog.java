/*
 * Wraps a platform Dialog that is built once in the constructor and pinned to the bottom edge at
 * full width. setSheetItems fills its container with rows and stores a listener. Each row reads
 * that listener only when tapped, so replacing or removing it later changes what rows already
 * built do. A row tap and the cancel row both end in dismiss. The setters return this so calls can
 * be chained before show.
 */
package com.tencent.portfolio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

import java.util.List;

/**
 * A menu that slides up from the bottom of the screen: one row per SheetItem and a cancel row.
 * A tap on a row hands the row's id to the OnSheetItemClickListener and closes the menu.
 */
public class BottomSheetDialog {

    public interface OnSheetItemClickListener {
        /** @param id the id of the SheetItem tapped */
        void onClickItem(int id);
    }

    /**
     * Only mId reaches the listener and only mText is shown; mCode and mData are carried along but
     * never read by this class.
     */
    public static class SheetItem {
        public String mText;
        public int mId;
        /** the code the chosen item stands for (e.g. an occupation or branch code) */
        public String mCode;
        /** the data object the chosen item stands for */
        public Object mData;

        public SheetItem(String text, int id) {
            this.mText = text;
            this.mId = id;
        }

        public SheetItem(String text, String code, int id) {
            this(text, id);
            this.mCode = code;
        }

        public SheetItem(String text, Object data, int id) {
            this(text, id);
            this.mData = data;
        }
    }

    private final Context mContext;
    private final Dialog mDialog;
    private final LinearLayout mItemContainer;
    private OnSheetItemClickListener mListener;

    public BottomSheetDialog(Context context) {
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_dialog_layout, null);
        mItemContainer = (LinearLayout) contentView.findViewById(R.id.bottom_sheet_dialog_container);
        contentView.findViewById(R.id.bottom_sheet_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog = new Dialog(context, R.style.bottomSheetDialogStyle);
        mDialog.setContentView(contentView);
        // getWindow can return null, hence the guard. Bottom gravity with zero x/y offsets and
        // MATCH_PARENT width makes the sheet span the screen flush with the bottom edge.
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    public BottomSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public BottomSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Replaces the rows with the given items. */
    public BottomSheetDialog setSheetItems(List<SheetItem> items, OnSheetItemClickListener listener) {
        mListener = listener;
        // Old rows are cleared first, so a second call replaces the list rather than appending to
        // it. A null list leaves the sheet with only its cancel row, but the listener is still
        // stored.
        mItemContainer.removeAllViews();
        if (items == null) {
            return this;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            final SheetItem item = items.get(i);
            // Inflating against the container with attachToRoot false gives the row the
            // container's LayoutParams without attaching it; addView below attaches it exactly
            // once.
            View row = LayoutInflater.from(mContext).inflate(R.layout.bottom_sheet_dialog_item, mItemContainer, false);
            ((TextView) row.findViewById(R.id.bottom_sheet_dialog_item_text)).setText(item.mText);
            // Only the last row hides its divider; with 3 items, rows 0 and 1 keep theirs.
            if (i == size - 1) {
                row.findViewById(R.id.bottom_sheet_dialog_item_divider).setVisibility(View.GONE);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a call to
                    // removeOnSheetItemClickListener after setSheetItems silences rows already
                    // built. The callback runs before the dialog closes.
                    if (mListener != null) {
                        mListener.onClickItem(item.mId);
                    }
                    dismiss();
                }
            });
            mItemContainer.addView(row);
        }
        return this;
    }

    public void removeOnSheetItemClickListener() {
        mListener = null;
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * The isShowing check makes a call on a closed sheet do nothing, e.g. a row tap after the
     * sheet was already dismissed.
     */
    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
