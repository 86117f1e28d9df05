/*
 * Shows a list of text choices in a dialog anchored to the bottom of the screen, with a cancel
 * view. The constructor builds the whole dialog at once, so the chainable setters can be called
 * right after it. addItems and addItemsWithLayout append one inflated row per SheetItem to
 * itemContainer, and each row gets a background and divider chosen by its position. Clicking a row
 * passes the item's id to the listener and dismisses the dialog. setOnDismissListener adapts the
 * platform dismiss callback to this class's own interface.
 */
package com.tencent.portfolio.social.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPJarEnv;

import java.util.List;

public class CommunityBottomSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView cancelView;
    private ScrollView scrollView;
    private LinearLayout itemContainer;
    private Display display;
    private List<SheetItem> sheetItems;
    private OnSheetItemClickListener itemClickListener;

    public CommunityBottomSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        initView();
    }

    /**
     * Builds a new view tree and Dialog and overwrites the fields, so calling it again drops any
     * rows and listeners attached to the earlier dialog; it returns this for chaining.
     */
    public CommunityBottomSheetDialog initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.community_bottom_sheet_dialog_layout, null);
        view.setMinimumWidth(display.getWidth());
        // A tap on the root layout outside the rows dismisses the dialog; rows and the cancel view
        // handle their own clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        scrollView = view.findViewById(R.id.bottom_sheet_dialog_scrollview);
        itemContainer = view.findViewById(R.id.bottom_sheet_dialog_ll);
        cancelView = view.findViewById(R.id.bottom_sheet_dialog_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.bottomSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Size comes from TPJarEnv rather than display: full screen width and half the height, so
        // a 1080x1920 screen gives a 1080x960 window at the bottom.
        int screenHeight = (int) TPJarEnv.screenHeight;
        int screenWidth = (int) TPJarEnv.screenWidth;
        lp.height = screenHeight / 2;
        lp.width = screenWidth;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public CommunityBottomSheetDialog setCancelable(boolean value) {
        dialog.setCancelable(value);
        return this;
    }

    public CommunityBottomSheetDialog setCanceledOnTouchOutside(boolean value) {
        dialog.setCanceledOnTouchOutside(value);
        return this;
    }

    /**
     * Does nothing for a null or empty list. Rows are appended without clearing itemContainer, so
     * a second call adds more rows whose top and bottom backgrounds are chosen only within that
     * call.
     */
    public void addItems(List<SheetItem> sheetItems, final OnSheetItemClickListener listener) {
        if (sheetItems != null && sheetItems.size() > 0) {
            this.sheetItems = sheetItems;
            itemClickListener = listener;
            int size = sheetItems.size();
            // i runs from 1 to size, so with 3 items row 1 gets the top background with a divider,
            // row 2 the middle one with a divider, and row 3 the bottom one without; a single row
            // gets the single background and no divider.
            for (int i = 1; i <= size; i++) {
                final SheetItem item = sheetItems.get(i - 1);
                String strItem = item.text;
                View itemView = (View) LayoutInflater.from(context).
                        inflate(R.layout.community_bottom_sheet_dialog_item, null, false);
                TextView textView = itemView.findViewById(R.id.bottom_sheet_dialog_item);
                View dividerView = itemView.findViewById(R.id.bottom_sheet_dialog_divider);
                if (size == 1) {
                    itemView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.community_bottom_sheetdialog_single_selector));
                    dividerView.setVisibility(View.GONE);
                } else if (i == 1) {
                    itemView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.community_bottom_sheetdialog_top_selector));
                    dividerView.setVisibility(View.VISIBLE);
                } else if (i < size) {
                    itemView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.community_bottom_sheetdialog_middle_selector));
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.community_bottom_sheetdialog_bottom_selector));
                    dividerView.setVisibility(View.GONE);
                }
                textView.setText(strItem);
                // Reports the item's id rather than its position, then dismisses the dialog, which
                // also fires any listener set through setOnDismissListener.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(item.itemId);
                        dialog.dismiss();
                    }
                });
                itemContainer.addView(itemView);
            }
        }
    }

    /**
     * Builds rows like addItems but from the caller's layout, which must contain the item text,
     * red dot and divider ids because each is used without a null check. It stores sheetItems even
     * when null and leaves itemClickListener unchanged.
     */
    public void addItemsWithLayout(List<SheetItem> sheetItems, int layoutId, final OnSheetItemClickListener listener) {
        this.sheetItems = sheetItems;
        if (sheetItems != null && sheetItems.size() > 0) {
            int size = sheetItems.size();
            for (int i = 1; i <= size; i++) {
                final SheetItem item = sheetItems.get(i - 1);
                String strItem = item.text;
                View itemView = (View) LayoutInflater.from(context).inflate(layoutId, null, false);
                TextView textView = (TextView) itemView.findViewById(R.id.bottom_sheet_dialog_item);
                ImageView redDot = (ImageView) itemView.findViewById(R.id.bottom_sheet_dialog_item_red_dot);
                // Only this method reads showRedDot; items made with the two-argument constructor
                // leave it false, so the dot is hidden.
                if (item.showRedDot) {
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    redDot.setVisibility(View.GONE);
                }

                View dividerView = itemView.findViewById(R.id.bottom_sheet_dialog_divider);
                if (size == 1) {
                    itemView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.community_bottom_sheetdialog_single_selector));
                    dividerView.setVisibility(View.GONE);
                } else if (i == 1) {
                    itemView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.community_bottom_sheetdialog_top_selector));
                    dividerView.setVisibility(View.VISIBLE);
                } else if (i < size) {
                    itemView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.community_bottom_sheetdialog_middle_selector));
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.community_bottom_sheetdialog_bottom_selector));
                    dividerView.setVisibility(View.GONE);
                }

                textView.setText(strItem);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(item.itemId);
                        dialog.dismiss();
                    }
                });
                itemContainer.addView(itemView);
            }
        }
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    /**
     * Dismisses only while the dialog is showing, so calling this on a hidden dialog does nothing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static interface OnSheetItemClickListener {
        public void onItemClick(int id);
    }

    /**
     * Holds the row text and the id passed to the click listener; showRedDot defaults to false.
     */
    public static class SheetItem<T> {
        public String text;
        private int itemId;
        private boolean showRedDot;

        public SheetItem(String text, int itemId) {
            this.text = text;
            this.itemId = itemId;
        }

        public SheetItem(String text, int itemId, boolean showRedDot) {
            this.text = text;
            this.itemId = itemId;
            this.showRedDot = showRedDot;
        }
    }

    /**
     * Replaces any dismiss listener set earlier, because a Dialog keeps just one. It fires for
     * every dismissal: row clicks, the cancel view, root taps and platform cancels.
     */
    public CommunityBottomSheetDialog setOnDismissListener(final OnDismissListener listener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
        return this;
    }

    public interface OnDismissListener {
        public void onDismiss();
    }
}
