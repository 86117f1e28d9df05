/*
 * Wraps a plain Dialog as a sheet that slides up from the bottom and lists text rows. The
 * constructor reads the default display and then calls builder(), which inflates the container and
 * creates the dialog, so every other method can use the dialog at once. setSheetItems appends one
 * row per SheetItem. Tapping a row reports that item's own index to the listener and then
 * dismisses. Taps handled by the root view dismiss the sheet unless
 * setCanceledOnTouchOutside(false) was called.
 */
package com.tencent.portfolio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.tpwidget.R;

import java.util.List;

/**
 * @desc 仿ios底部弹出框
 */
public class CommunityBottomSheetDialog2 {

    private Context context;
    private Dialog dialog;
    private Display display;
    private LinearLayout lLayoutContent;
    /**
     * Read by the root view's click handler, and kept in step with the dialog's own touch-outside
     * flag by setCanceledOnTouchOutside.
     */
    private boolean canCancelByOutside = true;

    public CommunityBottomSheetDialog2(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        builder();
    }

    /**
     * Calling builder() again replaces both the dialog and the row container, so any rows added
     * before are dropped.
     */
    public CommunityBottomSheetDialog2 builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.community_bottom_sheet_dialog_layout_2, null);
        // The content is at least as wide as the display.
        view.setMinimumWidth(display.getWidth());
        // Taps on the root view that no row consumes land here and dismiss the sheet, unless
        // cancelling by outside taps was turned off.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!canCancelByOutside) {
                    return;
                }
                dialog.dismiss();
            }
        });

        lLayoutContent = (LinearLayout) view.findViewById(R.id.bottom_sheet_dialog_ll);

        dialog = new Dialog(context, R.style.bottomSheetDialogStyle);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.shareMenuShow);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The window takes its width from TPJarEnv.screenWidth and half of TPJarEnv.screenHeight as its height; for
        // example, 1920 gives 960.
        int screenHeight = (int) TPJarEnv.screenHeight;
        int width = (int) TPJarEnv.screenWidth;
        lp.width = width;
        lp.height = screenHeight / 2;
        window.setAttributes(lp);
        return this;
    }

    public CommunityBottomSheetDialog2 setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CommunityBottomSheetDialog2 setCanceledOnTouchOutside(boolean cancelBytouchOutside) {
        this.canCancelByOutside = cancelBytouchOutside;
        dialog.setCanceledOnTouchOutside(cancelBytouchOutside);
        return this;
    }

    public void setSheetItems(List<SheetItem> list, final OnSheetItemClickListener mOnSheetItemClickListener) {
        // A null or empty list adds no rows and keeps the earlier listener.
        if (list == null || list.size() <= 0) {
            return;
        }

        // The listener is kept in a field and read at click time. A later call therefore also
        // changes the listener for rows added earlier.
        this.mOnSheetItemClickListener = mOnSheetItemClickListener;

        int size = list.size();

        // The index counts from 1 so the last row is the one where index == size, and its divider
        // is hidden. Example: three items show dividers on rows 1 and 2 only. New rows are
        // appended after any rows already present.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            SheetItem sheetItem = list.get(i - 1);
            String strItem = sheetItem.mText;
            View view = LayoutInflater.from(context).inflate(R.layout.community_bottom_sheet_dialog_item_2, null, false);
            TextView textView = view.findViewById(R.id.bottom_sheet_dialog_item);
            View divider = view.findViewById(R.id.bottom_sheet_dialog_divider);
            if (index == size) {
                divider.setVisibility(View.GONE);
            }
            textView.setText(strItem);
            textView.setTextColor(sheetItem.mTextColor);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the SheetItem's own mIndex, which need not match its position in the
                    // list.
                    CommunityBottomSheetDialog2.this.mOnSheetItemClickListener.onClickItem(sheetItem.mIndex);
                    dialog.dismiss();
                }
            });
            lLayoutContent.addView(view);
        }
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Replaces any earlier dismiss listener on the dialog. The wrapper forwards the event without
     * the DialogInterface.
     */
    public CommunityBottomSheetDialog2 setOnDismissListener(final OnDismissListener listener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDismiss();
            }
        });
        return this;
    }

    private OnSheetItemClickListener mOnSheetItemClickListener;

    public interface OnSheetItemClickListener {
        void onClickItem(int which);
    }

    /**
     * mTextColor goes straight to setTextColor, so it holds a color value, not a resource id.
     */
    public static class SheetItem {
        public String mText;
        private int mIndex;
        private int mTextColor;

        public SheetItem(String text, int index, int color) {
            mText = text;
            mIndex = index;
            mTextColor = color;
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
