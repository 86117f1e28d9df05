/*
 * Wraps an Android Dialog that slides up from the bottom and lists text rows built from SheetItem
 * objects. The constructor reads the default display and calls createDialog, which inflates the
 * container layout and sizes the window. setSheetItems then appends one row per item, and show,
 * dismiss and isShowing delegate to the dialog. A row click passes that item's itemId to the
 * listener and dismisses the dialog. setOnSheetDismissListener relays every dismissal, whichever
 * path caused it.
 */
package com.tencent.portfolio.community.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.function_CommunityModle.R;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.List;

/**
 * iOS 风格 底部弹出来 Dialog
 */
public class CommunityBottomSheetDialog2 {

    public interface OnSheetItemClickListener {

        /**
         * item onclick
         *
         * @param id 被点击项的 itemId
         */
        void onSheetItemClick(int id);
    }

    public interface OnDismissListener {
        void onSheetDismissed();
    }

    private Context context;
    private Dialog dialog;
    private LinearLayout itemContainer;

    /**
     * Read by the content view's click handler; tapping the content area dismisses the dialog only
     * while this is true.
     */
    private boolean cancelOnTouchOutside = true;

    private List<SheetItem> items;

    private Display display;


    private OnSheetItemClickListener itemClickListener;

    public CommunityBottomSheetDialog2(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        createDialog();
    }

    /**
     * Calling this again replaces both dialog and itemContainer with new ones, so rows added
     * earlier are not in the dialog that show() then opens.
     */
    public CommunityBottomSheetDialog2 createDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.community_bottom_sheet_dialog_layout_2, null);
        //拉伸占满屏幕
        contentView.setMinimumWidth(display.getWidth());

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cancelOnTouchOutside) {
                    return;
                }
                dialog.dismiss();
            }
        });
        itemContainer = (LinearLayout) contentView.findViewById(R.id.bottom_sheet_dialog_ll);
        dialog = new Dialog(context, R.style.bottomSheetDialogStyle);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.shareMenuShow);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        int screenHeight = (int)TPJarEnv.b_3;
        int screenWidth = (int)TPJarEnv.a_6;

        // The int value of TPJarEnv.b_3 is halved with integer division, so 1921 gives a height of
        // 960. The width takes TPJarEnv.a_6 as it is.
        lp.height = screenHeight / 2;
        lp.width = screenWidth;

        dialogWindow.setAttributes(lp);
        return this;
    }

    public CommunityBottomSheetDialog2 setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The flag goes to the dialog and is also kept for the content view's own click handler, so
     * both paths honour it.
     */
    public CommunityBottomSheetDialog2 setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    public void setSheetItems(List<SheetItem> items, OnSheetItemClickListener listener) {
        // A null or empty list returns early and keeps any rows and listener set before. Otherwise
        // rows are appended after existing ones rather than replacing them.
        if (items == null || items.size() <= 0) {
            return;
        }
        this.items = items;
        this.itemClickListener = listener;
        int size = items.size();
        // Counting from 1 lets i == size mark the last item, whose divider is hidden; with three
        // items only the third row has no divider.
        for (int i = 1; i <= size; i++) {
            final SheetItem item = items.get(i - 1);
            String strItem = item.text;

            View view = LayoutInflater.from(context).inflate(R.layout.community_bottom_sheet_dialog_item_2, null,false);
            TextView titleTxt = (TextView)view.findViewById(R.id.bottom_sheet_dialog_item);
            View divideView = view.findViewById(R.id.bottom_sheet_dialog_divider);
            // 最后一项不显示分割线
            if (i == size){
                divideView.setVisibility(View.GONE);
            }
            titleTxt.setText(strItem);
            titleTxt.setTextColor(item.textColor);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read from the field at click time, so a later setSheetItems
                    // call changes it for earlier rows too.
                    itemClickListener.onSheetItemClick(item.itemId);
                    dialog.dismiss();
                }
            });
            itemContainer.addView(view);
        }

    }

    public void show() {
        if (dialog == null) return;
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * @param listener listener
     * @return CommunityBottomSheetDialog2
     */
    public CommunityBottomSheetDialog2 setOnSheetDismissListener(final OnDismissListener listener) {
        // This replaces any dismiss listener already set on the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onSheetDismissed();
            }
        });
        return this;
    }

    /**
     * Row data. itemId and textColor are private but still read by the enclosing class, and
     * textColor is passed to setTextColor as a color value.
     */
    public static class SheetItem {
        public String text;
        private int itemId;
        private int textColor;

        /**
         * 数据初始化
         * @param text 内容
         * @param itemId id值
         * @param textColor 颜色
         */
        public SheetItem(String text, int itemId, int textColor) {
            this.text = text;
            this.itemId = itemId;
            this.textColor = textColor;
        }
    }
}
