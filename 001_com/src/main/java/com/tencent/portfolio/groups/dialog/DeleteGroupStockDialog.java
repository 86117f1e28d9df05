/*
 * Shows a delete confirmation dialog with caller-supplied tip text and, when asked at
 * construction, a toggle image for also deleting all stocks. Tapping the image flips
 * deleteAllStock and swaps its skin drawable. Confirm passes the current flag to the listener, and
 * cancel only notifies it. Nothing here calls dismiss, so closing is left to the listener or
 * caller.
 */
package com.tencent.portfolio.groups.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * 删除股票操作的弹窗
 * 该弹窗支持是否勾选"该组合下所有股票一起删除"
 */
public class DeleteGroupStockDialog extends Dialog {

    private Context mContext;
    // 提议语
    private String mShowTipString = "";
    // 该标记为是否删除该组合下的所有股票标记
    private boolean deleteAllStock = false;
    // 是否显示勾选框
    private boolean isShowCheckBox = false;
    // 删除股票的回调监听
    private IDeleteStockListener mDeleteStockListener;

    public boolean isDeleteAllStock() {
        return deleteAllStock;
    }

    public void setDeleteSelfGroupListener(IDeleteStockListener deleteStockListener) {
        mDeleteStockListener = deleteStockListener;
    }

    /**
     * The view is built in onCreate on first show, so these values must be given here.
     */
    public DeleteGroupStockDialog(@NonNull Context context, @StyleRes int themeResId, String showTipString, boolean showCheckBox) {
        super(context, themeResId);
        mContext = context;
        mShowTipString = showTipString;
        isShowCheckBox = showCheckBox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDeleteSelfGroupDialogUI();
    }

    // 弹窗的布局加载，以及各种控件功能交互的实现
    private void loadDeleteSelfGroupDialogUI() {
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.my_groups_delete_self_group_dialog, null);

        TextView contentTv = (TextView) view.findViewById(R.id.my_group_delete_self_group_content_text);
        TextView confirmTv = (TextView) view.findViewById(R.id.my_group_delete_self_group_dialog_buttons_confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.my_group_delete_self_group_dialog_buttons_cancel);
        final ImageView checkBox = (ImageView) view.findViewById(R.id.my_group_delete_self_group_check_box);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag and image change together. Since the flag starts false, the first tap shows
                // the selected drawable.
                deleteAllStock = !deleteAllStock;
                if (deleteAllStock) {
                    checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_select));
                } else {
                    checkBox.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.groupchoose_item_unselect));
                }
            }
        });

        RelativeLayout checkBoxView = (RelativeLayout) view.findViewById(R.id.my_group_delete_check_view);
        if (isShowCheckBox) {
            checkBoxView.setVisibility(View.VISIBLE);
        } else {
            checkBoxView.setVisibility(View.GONE);
        }

        contentTv.setText(mShowTipString);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, both buttons do nothing.
                if (mDeleteStockListener != null) {
                    mDeleteStockListener.onDeleteCancelled();
                }
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteStockListener != null) {
                    mDeleteStockListener.onDeleteConfirmed(deleteAllStock);
                }
            }
        });

        setContentView(view);
    }

    // 弹窗内的按钮操作监听接口
    public interface IDeleteStockListener {
        void onDeleteConfirmed(boolean deleteAllStock);
        void onDeleteCancelled();
    }
}
